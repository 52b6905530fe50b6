package com.syvator.falcibilge.model;

/**
 * Plain holder for a Products document. productID is the store's sku. Each field stays null until
 * its setter is called.
 */
public class ModelProduct {

    private String productID;
    private String productName;
    private Long productPrice;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Long getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(Long productPrice) {
        this.productPrice = productPrice;
    }
}
