/*
 * Builds an emoji picker inside a given tool view. The faces in MsgFaceUtils.faceImgs are split
 * into pages of 20, and each page is a 7-column grid whose 21st cell deletes. The pages sit in a
 * ViewPager with a row of page dots under it. All pages and dots are made once in the constructor,
 * and a page change updates currentPage and repaints the dots. A grid click becomes either a
 * delete call or a SpannableString of the face code carrying its image, passed to the listener set
 * through setFaceOpreateListener; with no listener set, clicks do nothing.
 */
package com.syrolin.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Face panel inside toolView: a ViewPager (face_viewpager) of face grids, each page ending with a
 * delete key, and one dot per page in msg_face_index_view.
 */
public class SelectFaceHelper implements AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 20;
    /**
     * Negative ids cannot clash with face indexes, which start at 0.
     */
    private static final long ID_DELETE = -1;
    private static final long ID_BLANK = -2;
    private Context context;
    private OnFaceOprateListener mFaceOprateListener;
    /**
     * One dot per page, in page order, so index i of this list matches pager position i.
     */
    private List<ImageView> points = new ArrayList<ImageView>();
    private int currentPage;
    private int selectedPoint = R.drawable.white_point;
    private int normalPoint = R.drawable.gray_point;

    public SelectFaceHelper(Context context, View toolView) {
        this.context = context;
        ViewPager viewPager = (ViewPager) toolView.findViewById(R.id.face_viewpager);
        LinearLayout indexView = (LinearLayout) toolView.findViewById(R.id.msg_face_index_view);
        final List<View> pages = new ArrayList<View>();
        // Rounds up: 45 faces give (45 + 19) / 20 = 3 pages, and the last page holds faces 40 to
        // 44. With no faces there are no pages and no dots.
        int pageCount = (MsgFaceUtils.faceImgs.length + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int i = 0; i < pageCount; i++) {
            View page = View.inflate(context, R.layout.msg_face_gridview, null);
            GridView gridView = (GridView) page.findViewById(R.id.msg_face_gv);
            gridView.setNumColumns(7);
            gridView.setAdapter(new FaceAdapter(i));
            gridView.setOnItemClickListener(this);
            pages.add(page);
            ImageView point = new ImageView(context);
            point.setPadding(5, 0, 5, 0);
            indexView.addView(point);
            points.add(point);
        }
        // Pages are built ahead of time, so the adapter only attaches and detaches them.
        // instantiateItem returns the page view itself, which is why isViewFromObject compares
        // identity.
        viewPager.setAdapter(new PagerAdapter() {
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
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page must be detached here, since the same view object is added again when
                // the page comes back.
                container.removeView((View) object);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                updatePoints();
            }
        });
        // Paints the first dot as selected, since currentPage starts at 0.
        updatePoints();
    }

    private void updatePoints() {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setImageResource(i == currentPage ? selectedPoint : normalPoint);
        }
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mFaceOprateListener = listener;
    }

    /** ShareEmojiView variant: blue page dots. */
    public void setShareEmojiView() {
        selectedPoint = R.drawable.blue_point;
        normalPoint = R.drawable.light_blue_point;
        // Repaints right away, so the new colours show before any page change.
        updatePoints();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blank cells on the last page report ID_BLANK and are ignored.
        if (mFaceOprateListener == null || id == ID_BLANK) {
            return;
        }
        if (id == ID_DELETE) {
            mFaceOprateListener.onFaceDeleted();
        } else {
            // The grid id is the face index from FaceAdapter.getItemId. It is used for both
            // faceImgNames and faceImgs, so the two arrays must line up index for index.
            String code = MsgFaceUtils.faceImgNames[(int) id];
            SpannableString span = new SpannableString(code);
            // The span covers the whole code, so the text holds the code while a view draws the
            // image in its place.
            span.setSpan(ParseEmojiMsgUtil.getImageSpan(context, MsgFaceUtils.faceImgs[(int) id]),
                    0, code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mFaceOprateListener.onFaceSelected(span);
        }
    }

    /** One page: PAGE_SIZE faces (blank cells on the last page), then the delete key. */
    private class FaceAdapter extends BaseAdapter {
        private int page;

        FaceAdapter(int page) {
            this.page = page;
        }

        @Override
        public int getCount() {
            // 20 faces plus the delete key, which at 7 columns makes 3 rows.
            return PAGE_SIZE + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            if (position == PAGE_SIZE) {
                return ID_DELETE;
            }
            // Example: page 2, position 5 gives index 45; with 45 faces that is past the end, so
            // it becomes a blank cell.
            int index = page * PAGE_SIZE + position;
            return index < MsgFaceUtils.faceImgs.length ? index : ID_BLANK;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so every branch below sets the image, blanks included; otherwise
            // a reused cell would keep an old face.
            View view = convertView != null ? convertView : View.inflate(context, R.layout.face_item, null);
            ImageView faceIv = (ImageView) view.findViewById(R.id.face_iv);
            long id = getItemId(position);
            if (id == ID_DELETE) {
                faceIv.setImageResource(R.drawable.face_delete_select);
            } else if (id == ID_BLANK) {
                faceIv.setImageDrawable(null);
            } else {
                faceIv.setImageResource(MsgFaceUtils.faceImgs[(int) id]);
            }
            return view;
        }
    }

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }
}
