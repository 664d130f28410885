/*
 * Order summary whose price, order_time, id and body are all read-only strings, so price and time
 * need parsing before use.
 */
package com.obrario.newsdk.bean;

public class OrderInfo {
    private String price;
    private String order_time;
    private String id;
    private String body;

    public String getPrice() {
        return price;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }
}
