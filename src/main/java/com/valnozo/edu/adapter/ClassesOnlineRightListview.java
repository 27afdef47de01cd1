/*
 * Builds one row per ClassVideoInfoSecond, each holding a title and a grid of menu labels that can
 * collapse and expand. A new row is sized to the parent's width and half its height. Its grid
 * starts collapsed: the first eight labels plus a "更多" item at index 8. Tapping index 8 switches
 * the grid between that nine-item list and all twelve labels and changes its height. The menuGrid
 * and title fields point at the views of the row inflated last. Grid setup runs only on inflation,
 * and swData must fill menu_name_array3 before the grid adapter is chosen.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassVideoInfoSecond;
import com.valnozo.edu.model.ClassVideoInfoThird;
import com.valnozo.edu.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ClassesOnlineRightListview extends BaseAdapter {

    String[] menu_name_array;
	private  Context mContext;
	private TextView title;

	private MyGridView menuGrid;
	String[] menu_name_array2;
	private boolean isMore=true;
	/**
	 * Index of the toggle item in the collapsed grid, where swData puts its added label.
	 */
	private final int ITEM_MORE = 8;
	private ArrayList<ClassVideoInfoSecond> arrayList = new ArrayList<ClassVideoInfoSecond>();
	private ArrayList<ClassVideoInfoThird> arrayList3 = new ArrayList<ClassVideoInfoThird>();
	
	
	public ClassesOnlineRightListview(ArrayList<ClassVideoInfoSecond> classlist,Context context) {
		menu_name_array = new String[] { "搜索", "文件管理", "下载管理", "全屏", "网址",
				"书签", "加入书签", "分享页面", "退出", "夜间模式", "刷新", "更多" };
		menu_name_array2 = new String[] { "自动横屏","笔选模式","阅读模式",
										  "浏览模式","快捷翻页", "检查更新",
												  "检查网络","定时刷新","设置",
				  "帮助","关于","返回"};
		arrayList = classlist;
		mContext =context;
		
	}

	
	@Override
	public int getCount() {
		
		return arrayList.size();
	}

	
	@Override
	public Object getItem(int position) {
	
		return position;
	}

	
	@Override
	public long getItemId(int position) {
	
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_online_right_classes_item, null);
			// Uses the parent's current size, so two rows fill the parent's height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
								parent.getWidth(),parent.getHeight()/2));
			
			menuGrid = (MyGridView) convertView.findViewById(R.id.gridview1);
			title = (TextView) convertView.findViewById(R.id.online_video_item_title);
			// menuGrid must be set first, because the listener is attached to it.
			itemclicklisteren();
			
			swData();
			
			// With twelve labels this is true, so new rows start with the nine-item collapsed
			// list.
			if(menu_name_array.length>8){
				
				menuGrid.setAdapter(getMenuAdapter(menu_name_array3));
				
			}else{
				
				menuGrid.setAdapter(getMenuAdapter(menu_name_array));
			}
			
			
			
			title.setText(arrayList.get(position).getName());
			
			
			// The grid is built only on inflation. The title is bound below for every position.
			convertView.setTag(convertView);
			
		}
		// The title is looked up again because, when this row is recycled, the title field may
		// point at another row's view.
		title = (TextView) convertView.findViewById(R.id.online_video_item_title);
		title.setText(arrayList.get(position).getName());
		
		return convertView;
	}
	
	
	  /**
	   * Wraps each label in a map under the key "itemText", which SimpleAdapter binds to item_text
	   * in item_menu.
	   */
	  private SimpleAdapter getMenuAdapter(String[] menuNameArray) { 
	        ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();  
	        for(int i=0;i<menuNameArray.length;i++){
	                HashMap<String, Object> map = new HashMap<String, Object>();
	                map.put("itemText", menuNameArray[i]); 
	                data.add(map);  
	        }
	            
	        SimpleAdapter simperAdapter = new SimpleAdapter(mContext, data,R.layout.item_menu, new String[] { "itemText" }, new int[] {R.id.item_text});  

	        return simperAdapter;
	    } 
	  
	  
	  
	    String[] menu_name_array3 ={};  
	    /**
	     * Worked example: twelve labels go in and copyOfRange(0, 8) keeps the first eight. Adding
	     * "更多" at index 8 makes nine, and toArray returns a new nine-element array because the one
	     * passed has length one.
	     */
	    private void swData(){  


	         List<String> list = new ArrayList<String>();  
	         menu_name_array3 = Arrays.copyOfRange(menu_name_array, 0,8); 
	         
	        for(int i=0;i<menu_name_array3.length;i++){ list.add(menu_name_array3[i]);  
	        }  
	              list.add(8, "更多");  
	        menu_name_array3 = list.toArray(new String[1]);  
	        

	    } 
	    
	    
	    
		private void itemclicklisteren() {
			
			menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
				
				// This shadows the outer isMore field, so each grid's listener keeps its own
				// toggle state, starting as collapsed.
				private boolean isMore = true;

				@Override
                public void onItemClick(AdapterView<?> parent, View view, int position,long id) {  
					MyGridView menuGrid = (MyGridView) parent;
					
					switch (position) {
					case 0:
						
						ToastUtils.show(mContext,"0000000");
						
						break;

					// Whatever label sits at index 8 toggles the grid: "更多" in the collapsed grid,
					// or the ninth of the twelve labels in the expanded one.
					case ITEM_MORE:
						
						if (isMore) {

							// The cast needs the grid's parent to be a LinearLayout; the height
							// value is in pixels.
							LinearLayout.LayoutParams linearParams =
								 (LinearLayout.LayoutParams) menuGrid
									.getLayoutParams();
							linearParams.height = 100;

							menuGrid.setLayoutParams(linearParams);

							menuGrid.setAdapter(getMenuAdapter(menu_name_array));
							
									isMore = false;
							
						} else {

							LinearLayout.LayoutParams linearParams = 
									(LinearLayout.LayoutParams) menuGrid
									.getLayoutParams();
							linearParams.height = 75;

							menuGrid.setLayoutParams(linearParams);
							
							menuGrid.setAdapter(getMenuAdapter(menu_name_array3));
							
							
							
							// Asks for a redraw after the adapter and height change.
							menuGrid.invalidate();
							
							isMore = true;
						}
						break;
                      }
				 }
       });
	}
	
	
}
