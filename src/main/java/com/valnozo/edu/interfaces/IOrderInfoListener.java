/*
 * Callback that hands a built OrderInfo to its receiver through createOrderInfo.
 */
package com.valnozo.edu.interfaces;

import com.valnozo.edu.model.OrderInfo;

public interface IOrderInfoListener {
    void createOrderInfo(OrderInfo mOrderInfo);
}
