/*
 * Holds an order's id, which is fixed when the order is created.
 */
package com.acme.shop.model;

public class Order {
    private final String id;

    public Order(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
