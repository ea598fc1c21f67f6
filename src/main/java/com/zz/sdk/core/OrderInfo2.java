/*
 * Holds order details in public fields; the private constructor stops code outside the class from
 * creating instances.
 */
package com.zz.sdk.core;

import java.util.HashMap;

public class OrderInfo2 {

	public String orderNo;
	public String price;
	public String productName;
	public String notifyUrl;
	public String extra;
    
    private OrderInfo2() {
    }

	private static OrderInfo2 fromMap(HashMap hashMap) {
        return null;
    }

}
