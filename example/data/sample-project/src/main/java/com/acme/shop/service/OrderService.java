/*
 * Builds an order for the given id without any lookup; its annotations name a properties file and
 * SQL scripts.
 */
package com.acme.shop.service;

import com.acme.shop.model.Order;
import org.springframework.context.annotation.PropertySource;
import org.springframework.test.context.jdbc.Sql;

@PropertySource("classpath:application.properties")
@Sql(scripts = "classpath:db/*.sql")
public class OrderService {
    public Order find(String id) {
        return new Order(id);
    }
}
