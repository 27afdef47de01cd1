/*
 * Builds the text for a blog's praise list. The first few unique user names are joined with
 * commas, and each name is a clickable span that shows that name in a toast. The name part is
 * tinted with comment_user, and a black count suffix follows when the list holds more entries than
 * the names shown. The singleton keeps the Context from the first getUtil call and a StoreUtils
 * taken from it, and it reads the current user's id from that StoreUtils.
 */
package com.valnozo.edu.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogPraise;

import java.util.ArrayList;

public class PraiseUtils {
	private static PraiseUtils instance = null;
	private Context mContext;
	private StoreUtils mStoreUtils;
	private PraiseUtils(Context context){
		super();
		mContext=context;
		mStoreUtils=StoreUtils.getInstance(context);
	}
	/**
	 * Later calls ignore their context argument and return the instance built with the first one.
	 */
	public synchronized static PraiseUtils getUtil(Context context) {
		if (instance == null) {
			instance = new PraiseUtils(context);
		}
		return instance;
	}
	
	 /**
	  * Shows 4 names, or 5 when the current user is in the list but not among the names collected
	  * so far. Example: with entries A to F and the user as F, names A to D are added, E becomes
	  * the fifth and the loop stops, and since 6 > 5 the count suffix follows. If the user is B,
	  * the limit drops back to 4 when B is reached, so A to D are shown and then the suffix.
	  */
	 public CharSequence setPraiseText(final ArrayList<BlogPraise> prasieList) {
		String userId= mStoreUtils.getUserInfo().getId();
		int praiseSize=4;
		boolean bHadSelf=false;
		 for(int i=0;i<prasieList.size();i++){
			 if(prasieList.get(i).getUserId().equals(userId))
			 {
				bHadSelf=true;
			 }
		 }
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		final ArrayList<String> praiseList = new ArrayList<String>();
		int start = 0;
		int end = 0;
		// when the current user has praised, one extra name may be shown
		if(bHadSelf){
			praiseSize=5;
		}
		for (int i = 0; i < prasieList.size(); i++) {
			if (praiseList.size() < praiseSize) {
				final BlogPraise praiseInfo = prasieList.get(i);
				// The fifth slot is taken by whatever entry comes next, without the duplicate
				// check below, and the loop ends there.
				if(bHadSelf && praiseList.size()==4 ){
					String userName = praiseInfo.getUserName();
					end += userName.length() + 1;
					praiseList.add(userName);
					ssb.append(userName + ",");

					ssb.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Toast.makeText(mContext,praiseInfo.getUserName(),Toast.LENGTH_LONG).show();
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}

					}, start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					start = end;
					break;
				}
				
				
				if (userId.equals(praiseInfo.getUserId())) {
					bHadSelf = false;
					praiseSize=4;
				}

				String userName = praiseInfo.getUserName();
				// A repeated name is skipped, so start and end do not move and the span offsets
				// stay aligned with the text.
				if (!praiseList.contains(userName)) {
					// end counts the name plus its comma, and the span stops at end - 1 so the
					// comma is not clickable.
					end += userName.length() + 1;
					praiseList.add(userName);
					ssb.append(userName + ",");

					ssb.setSpan(new ClickableSpan() {
						@Override
						public void onClick(View widget) {
							Toast.makeText(mContext,praiseInfo.getUserName(),Toast.LENGTH_LONG).show();
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setUnderlineText(false);
						}

					}, start, end - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					start = end;
				}
			} else {
				break;
			}
		}
		// Removes the trailing comma, so the list must have produced at least one name, or the
		// range would start at -1.
		ssb.delete(ssb.length() - 1, ssb.length());
		ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
				.getColor(R.color.comment_user)), 0, ssb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		
		// praiseSize may have dropped back to 4 inside the loop, and the suffix reports the full
		// list size, including the names already shown.
		if (prasieList.size() > praiseSize) {
			String str=String.format("等%s人点赞", prasieList.size());
			ssb.append(str);
			ssb.setSpan(new ForegroundColorSpan(mContext.getResources()
					.getColor(R.color.black)), ssb.length() - str.length(),
					ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb.subSequence(0, ssb.length());
	}
	 
}
