/*
 * Result callback: onSuccess receives an untyped Object that the caller casts, and onFailure
 * receives a message.
 */
package com.valnozo.edu.interfaces;

public interface IDataCallBack {
	void onSuccess(Object o);

	void onFailure(String strMsg);
}
