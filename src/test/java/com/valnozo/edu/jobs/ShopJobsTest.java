/*
 * Robolectric tests that walk a new user through the bonus-point shop and check the point balance
 * after every step. Points start at 10 from the home page's sign-in, grow by 20 per class share
 * and are spent on exchanges; each exchange test earns exactly the price, so the balance ends at
 * 0. The helpers build activities from intents, read list rows by inflating each adapter row, and
 * read dialogs through ShadowDialog's latest dialog. A test must earn its points before it
 * exchanges, and must open the centre tab before it opens the shop.
 */
package com.valnozo.edu.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnozo.edu.AppTestCase;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.fragment.BonusPointExchangeSuccessFragment;
import com.valnozo.edu.fragment.BonusPointGoodsDetailsFragment;
import com.valnozo.edu.fragment.ClassDetailsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bonus-point shop, reached from the points entry of the personal centre. */
public class ShopJobsTest extends AppTestCase {

	/**
	 * Title of the course good, which costs 30 points; it is matched in the goods list, on the
	 * exchange screen and in the histories.
	 */
	private static final String COURSE = "少儿编程启蒙（课程名额）";

	/** A new user opens the app: the home page signs in for the day (10 points). */
	private MainActivity home() {
		loginNewUser();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The balance is read from the store, so this waits for the sign-in to be saved, not just
		// shown.
		waitUntil(() -> "10".equals(store().getUserInfo().getBonusPoint()));
		return main;
	}

	/** Shares a class from its details screen; the first share of the day earns 20 points. */
	private void share(String classId) {
		DetailsActivity d = details(classId);
		((ClassDetailsFragment) d.getSupportFragmentManager().findFragmentById(R.id.content)).showShare();
		// Only the prefix is matched because the rest of the message carries the new balance, as
		// exchangePointsForACourse shows with 30.
		waitUntil(() -> dialog() != null && dialog().startsWith("分享成功，本次获得20积分"));
	}

	private DetailsActivity details(String classId) {
		Bundle b = new Bundle();
		b.putString("KEY_COURSE_ID", classId);
		b.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtras(b);
		return shown(Robolectric.buildActivity(DetailsActivity.class, i).setup().get());
	}

	private static DetailsActivity shown(DetailsActivity d) {
		// The details screen counts as loaded once its remaining-places text is filled.
		waitUntil(() -> !text(d, R.id.remain_num).isEmpty());
		return d;
	}

	private static MainActivity centre(MainActivity main) {
		main.findViewById(R.id.radbtn_mycenter).performClick();
		// The shop entry exists only after the centre tab has built its views, so shop() waits on
		// this.
		waitUntil(() -> main.findViewById(R.id.tv_bonus_point_click) != null);
		return main;
	}

	/** The centre tab, then its points entry: the shop index with its goods loaded. */
	private BonusPointShopActivity shop(MainActivity main) {
		centre(main).findViewById(R.id.tv_bonus_point_click).performClick();
		BonusPointShopActivity shop = next(main, BonusPointShopActivity.class);
		// Returns only after at least one goods row shows its points, so callers can read rows at
		// once.
		waitUntil(() -> !rows(shop, R.id.tv_need_point).isEmpty());
		return shop;
	}

	/** The texts of the given view in every row of the screen's list. */
	private static List<String> rows(Activity a, int id) {
		ListView list = ((ListView) a.findViewById(R.id.list_view).findViewById(android.R.id.list));
		List<String> out = new ArrayList<>();
		// getView with a null convertView inflates a fresh row each time, so rows without the view
		// (such as header rows) are skipped and only matching rows are kept.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
			if (t != null)
				out.add(t.getText().toString());
		}
		return out;
	}

	private static void tapRow(Activity a, String goodsName) {
		ListView list = ((ListView) a.findViewById(R.id.list_view).findViewById(android.R.id.list));
		// The goods index among named rows is shifted by two adapter positions ahead of the goods;
		// if the name is absent, indexOf gives -1 and position 1 is clicked.
		int i = 2 + rows(a, R.id.tv_goods_name).indexOf(goodsName);
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	private static String dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog was ever shown, the latest one is dismissed, or it has no message
		// view; callers can poll this until it becomes non-null.
		TextView msg = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_msg);
		return msg == null ? null : msg.getText().toString();
	}

	/** Agrees to the confirmation dialog showing the given question. */
	private static void confirm(String question) {
		assertEquals(question, dialog());
		// The assert runs first, so a different dialog fails the test before any button is
		// pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
	}

	/** Picks a region as a tap does, once the list holds it; the spinner reports it when laid out. */
	private static void pick(Activity a, int id, String name) {
		Spinner s = (Spinner) a.findViewById(id);
		// A one-element array, because the lambda cannot assign a local but must hand the found
		// index out.
		int[] i = { 0 };
		waitUntil(() -> {
			// Scans from the last item down to index 1; position 0 is never matched, so the wait
			// holds until the name appears further down.
			for (i[0] = s.getCount() - 1; i[0] > 0 && !name.equals(s.getItemAtPosition(i[0])); i[0]--);
			return i[0] > 0;
		});
		// false selects without animation; the selected view is then polled because the spinner
		// fills it only on layout.
		s.setSelection(i[0], false);
		waitUntil(() -> s.getSelectedView() != null && name.equals(((TextView) s.getSelectedView()).getText().toString()));
		// Runs pending main-thread work so the selection's effects land before the next pick or
		// input.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Overload for shop screens: it returns the fragment in the point_shop container. A
	 * DetailsActivity argument picks the more specific overload above, which waits and returns the
	 * activity.
	 */
	private static Fragment shown(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.point_shop);
	}

	/** Exchanges the course good (30 points) on the screen that the class details' exchange button opens. */
	private void exchangeCourse() {
		Bundle b = new Bundle();
		b.putString("GoodsId", "g201");
		b.putString("KEY_FRAGMENT", "FRAGMENT_POINT_EXCHANGE_VIRTUAL");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BonusPointShopActivity.class).putExtras(b);
		BonusPointShopActivity ex = Robolectric.buildActivity(BonusPointShopActivity.class, i).setup().get();
		// This screen is opened directly by intent with the good's id, without the shop list; the
		// user needs at least 30 points first.
		waitUntil(() -> COURSE.equals(text(ex, R.id.tv_exchange_name)));
		ex.findViewById(R.id.make_exchange).performClick();
		confirm("您确定要兑换该商品吗？");
		waitUntil(() -> shown(ex) instanceof BonusPointExchangeSuccessFragment);
	}

	@Test
	public void browseTheShop() {
		BonusPointShopActivity shop = shop(home());
		assertEquals("10", text(shop, R.id.tv_current_point_num));
		assertEquals(Arrays.asList(COURSE, "蓝牙耳机", "保温杯", "定制笔记本"), rows(shop, R.id.tv_goods_name));
		assertEquals(Arrays.asList("平台课程", "实体物品", "实体物品", "实体物品"), rows(shop, R.id.tv_exchage_type));
		GridView types = (GridView) shop.findViewById(R.id.gv_type);
		// The type grid has four entries; its contents are not checked.
		assertEquals(4, types.getAdapter().getCount());
		shop.findViewById(R.id.btn_order_point).performClick();
		// Sorting by points orders the goods from dearest to cheapest: 600, 120, 50, 30.
		waitUntil(() -> rows(shop, R.id.tv_need_point).equals(Arrays.asList("600", "120", "50", "30")));
		shop.findViewById(R.id.btn_exchange_real).performClick();
		// The physical-goods filter keeps the sort and drops the 30-point course.
		waitUntil(() -> rows(shop, R.id.tv_need_point).equals(Arrays.asList("600", "120", "50")));
		shop.findViewById(R.id.btn_24).performClick();
		waitUntil(() -> rows(shop, R.id.tv_goods_name).equals(Arrays.asList("保温杯", "定制笔记本")));
		shop.findViewById(R.id.btn_46).performClick();
		// An empty result is reported by a toast rather than by the list.
		waitUntil(() -> "抱歉，没有搜索到符合条件的商品。".equals(toast()));
		assertEquals("0-50分", ((TextView) shop.findViewById(R.id.btn_12)).getText().toString());
	}

	@Test
	public void goodsDetailsRefuseAnExchangeForWantOfPoints() {
		BonusPointShopActivity shop = shop(home());
		tapRow(shop, "保温杯");
		BonusPointShopActivity details = next(shop, BonusPointShopActivity.class);
		waitUntil(() -> "保温杯".equals(text(details, R.id.tv_goods_name)));
		assertEquals("实体物品", text(details, R.id.tv_exchange_type));
		assertEquals("120", text(details, R.id.tv_need_point));
		assertEquals("50", text(details, R.id.tv_remain_num));
		assertEquals("10", text(details, R.id.tv_current_point));
		details.findViewById(R.id.make_exchange).performClick();
		// 120 needed against 10 held, so the dialog refuses and the screen stays on the goods
		// details fragment.
		assertEquals("当前积分小于商品积分，无法兑换！", dialog());
		assertTrue(shown(details) instanceof BonusPointGoodsDetailsFragment);
	}

	@Test
	public void exchangePointsForACourse() {
		BonusPointShopActivity shop = shop(home());
		tapRow(shop, COURSE);
		// The course row opens class details rather than a shop screen.
		DetailsActivity course = shown(next(shop, DetailsActivity.class));
		((ClassDetailsFragment) course.getSupportFragmentManager().findFragmentById(R.id.content)).showShare();
		// 10 from sign-in plus 20 from this share gives 30, exactly the course's price.
		waitUntil(() -> "分享成功，本次获得20积分，您当前积分为30。".equals(dialog()));
		assertEquals(View.GONE, course.findViewById(R.id.class_detail_question).getVisibility());
		course.findViewById(R.id.make_exchange).performClick();
		BonusPointShopActivity ex = next(course, BonusPointShopActivity.class);
		waitUntil(() -> COURSE.equals(text(ex, R.id.tv_exchange_name)));
		assertEquals("30", text(ex, R.id.tv_now_point));
		// 本人一行换成只填了手机的一行: 姓名为空被拦下
		((EditText) ex.findViewById(R.id.et_exchange_num)).setText("1");
		ListView persons = (ListView) ex.findViewById(R.id.listener_list_view);
		// Row 0 holds the default listener; it is deleted and a blank row is added in its place.
		persons.getAdapter().getView(0, null, persons).findViewById(R.id.delete_person).performClick();
		ex.findViewById(R.id.ib_add_num).performClick();
		View person = persons.getAdapter().getView(0, null, persons);
		((EditText) person.findViewById(R.id.et_telephone)).setText("13912345678");
		ex.findViewById(R.id.make_exchange).performClick();
		assertEquals("您的第 1 个听课人的姓名不能为空", dialog());
		((EditText) person.findViewById(R.id.et_name)).setText("王小明");
		ex.findViewById(R.id.make_exchange).performClick();
		confirm("您确定要兑换该商品吗？");
		waitUntil(() -> shown(ex) instanceof BonusPointExchangeSuccessFragment);
		// 30 held minus 30 spent leaves 0.
		assertEquals("0", store().getUserInfo().getBonusPoint());
		// After the exchange, a fresh details screen for class 1007 shows the question section
		// that was hidden before.
		assertEquals(View.VISIBLE, shown(details("1007")).findViewById(R.id.class_detail_question).getVisibility());
	}

	@Test
	public void exchangePointsForAGoodWithAShippingAddress() {
		MainActivity main = home();
		// 10 + 20 + 20 = 50, the notebook's price.
		share("1001");
		share("1002");
		BonusPointShopActivity shop = shop(main);
		tapRow(shop, "定制笔记本");
		BonusPointShopActivity ex = next(shop, BonusPointShopActivity.class);
		waitUntil(() -> "50".equals(text(ex, R.id.tv_current_point)));
		ex.findViewById(R.id.make_exchange).performClick();
		// The first press swaps in the address form inside the same activity, which shows the
		// balance under a different view.
		waitUntil(() -> ex.findViewById(R.id.tv_now_point) != null && "50".equals(text(ex, R.id.tv_now_point)));
		ex.findViewById(R.id.make_exchange).performClick();
		// With the form still empty, the phone check is the error that appears.
		assertEquals("手机格式不正确！", dialog());
		((EditText) ex.findViewById(R.id.et_actual_name)).setText("张三");
		((EditText) ex.findViewById(R.id.et_phone)).setText("13912345678");
		pick(ex, R.id.spn_city, "北京市");
		pick(ex, R.id.spn_district, "海淀区");
		pick(ex, R.id.spn_street, "中关村街道");
		((EditText) ex.findViewById(R.id.et_address)).setText("中关村大街1号");
		((EditText) ex.findViewById(R.id.et_postal)).setText("100080");
		ex.findViewById(R.id.update_person).performClick();
		ex.findViewById(R.id.make_exchange).performClick();
		confirm("您确定要兑换该商品吗？");
		// The balance drops from 50 to 0, and the success screen opens as a further shop activity.
		waitUntil(() -> "0".equals(store().getUserInfo().getBonusPoint()));
		assertTrue(shown(next(ex, BonusPointShopActivity.class)) instanceof BonusPointExchangeSuccessFragment);
		MainActivity centre = centre(Robolectric.buildActivity(MainActivity.class).setup().get());
		waitUntil(() -> "0".equals(text(centre, R.id.tv_bonus_point)));
		// The centre shows the address joined from city, district, street and detail, with no
		// separators.
		assertEquals("北京市海淀区中关村街道中关村大街1号", text(centre, R.id.tv_my_address));
	}

	@Test
	public void exchangeHistory() {
		MainActivity main = home();
		share("1001");
		exchangeCourse();
		BonusPointShopActivity shop = shop(main);
		shop.findViewById(R.id.btn_exchange_history).performClick();
		waitUntil(() -> !rows(shop, R.id.tv_listener).isEmpty());
		assertEquals(Arrays.asList(COURSE), rows(shop, R.id.tv_goods_name));
		assertEquals(Arrays.asList("平台课程"), rows(shop, R.id.tv_exchange_type));
		assertEquals(Arrays.asList("已兑换"), rows(shop, R.id.tv_status));
		assertEquals(Arrays.asList("30"), rows(shop, R.id.tv_use_point));
		String name = store().getUserInfo().getName(), mobile = store().getUserInfo().getMobile();
		// The listener list was not edited, so the single listener is the user's own name and
		// mobile.
		assertEquals(Arrays.asList("听课人1: " + name + "，" + mobile), rows(shop, R.id.tv_listener));
	}

	/** Before any exchange the history shows its message; after the first one a pull-down lists it. */
	@Test
	public void exchangeHistoryListsTheFirstExchangeOnPullDown() {
		MainActivity main = home();
		share("1001");
		BonusPointShopActivity shop = shop(main);
		shop.findViewById(R.id.btn_exchange_history).performClick();
		// Runs the history click's queued work before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = ((ListView) shop.findViewById(R.id.list_view).findViewById(android.R.id.list));
		waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// With no records, the first item after the headers is the message string itself, not a
		// record.
		assertEquals("您好,您没有任何兑换记录,赶快去兑换吧~", list.getAdapter().getItem(list.getHeaderViewsCount()));
		exchangeCourse();
		// The exchange happened on another screen, so this list shows it only after the pull-down
		// refreshes it.
		pullDown(shop.findViewById(R.id.list_view));
		waitUntil(() -> Arrays.asList(COURSE).equals(rows(shop, R.id.tv_goods_name)));
	}

	@Test
	public void pointsHistory() {
		MainActivity main = home();
		share("1001");
		exchangeCourse();
		BonusPointShopActivity shop = shop(main);
		shop.findViewById(R.id.btn_point_history).performClick();
		waitUntil(() -> rows(shop, R.id.tv_event).size() == 3);
		// Newest first: the exchange, the share and then the sign-in.
		assertEquals(Arrays.asList("兑换商品：" + COURSE, "分享课程《Excel 数据分析实战》", "每日签到"), rows(shop, R.id.tv_event));
		assertEquals(Arrays.asList("-30", "+20", "+10"), rows(shop, R.id.tv_point));
		// 10 + 20 − 30 = 0.
		assertEquals("当前积分：0", text(shop, R.id.tv_current_point));
	}
}
