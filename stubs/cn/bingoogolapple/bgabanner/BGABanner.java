// Stand-in for BGABanner: a RelativeLayout holding a ViewPager that pages through the views it is given and, while attached, moves on to the next page every few seconds.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {
	private static final int AUTO_PLAY_INTERVAL = 3000;

	private final ViewPager pager;
	private final Runnable autoPlay = new Runnable() {
		@Override
		public void run() {
			int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
			if (count > 1) {
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
			}
			postDelayed(this, AUTO_PLAY_INTERVAL);
		}
	};

	public BGABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/** The list is copied; a view may be given again, also after it was shown by an earlier call. */
	public void setViews(List<? extends View> views) {
		final List<View> pages = new ArrayList<View>(views);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = pages.get(position);
				if (page.getParent() != null) {
					((ViewGroup) page.getParent()).removeView(page);
				}
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		postDelayed(autoPlay, AUTO_PLAY_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(autoPlay);
		super.onDetachedFromWindow();
	}
}
