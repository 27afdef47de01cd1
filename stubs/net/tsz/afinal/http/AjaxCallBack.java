// Stands in for the afinal library (net.tsz.afinal): the result of a FinalHttp post, called on the main thread.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
