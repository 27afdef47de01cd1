/*
 * Collects the app's callback contracts as nested interfaces, each implicitly static, so
 * implementers refer to them as AppListener.IMobileListener and so on. Each interface has one
 * method, except ISendBlogButtonListener, which has two isSendBlog overloads. A caller holds an
 * implementing object and invokes its method to pass on ids, text, a fragment or a BlogInfo.
 */
package com.valnozo.edu.interfaces;

import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.model.BlogInfo;

public class AppListener {
    public interface IReplaceFragmentListener {
        void updateDetailsFlag(String flag);
    }

    public interface ICloseSearchViewListener {
        void onSearchViewClose();
    }


    public interface IBackPressListener {
        void setSelectedFragment(BaseFragment selectedFragment);
    }

    public interface IMobileListener {
        void updateMobile(String mobile);
    }

    public interface IBonusIdListener {
        void updateBonusId(String bonusId);
    }

    public interface IExitListener {
        void exitAppliacation();
    }

    public interface ISendClassTypeIdListener {
        void sendClassTypeId(String classTypeId, String classTypeName);
    }


    /**
     * Declares the same sendClassTypeId(String, String) as ISendClassTypeIdListener, so a class
     * implementing both supplies one method that serves both.
     */
    public interface ISendClassSearchValueListener {
        void sendClassTypeId(String classTypeId, String classTypeName);
    }


    public interface ISendReplyListener {
        void sendReply(String blogId, String classMsgId, String content);
    }

    public interface IShowReplyViewListener {
        void showReplyView(String discussId, String commentlId, String commentConnet);
    }

    public interface IDeleteBlogListener {
        void deleteBlog(String blogId);
    }
    
    public interface ITeacherListener{
    	void openTeacherDetails(String teacherId);
    }
    public interface ISendBlogButtonListener{
        void isSendBlog(String blogType);
        /**
         * Overload that takes the blog data as a JSON string alongside the type; implementers must
         * provide both overloads.
         */
        void isSendBlog(String blogType, String blogJson);
    }
    public interface ISendBlogTypeIdListener{
        void sendTypeId(String blogType, String lessonId);
    }
    public interface ISendBlogListener {
        void sendText(BlogInfo mBlogInfo);
    }

}
