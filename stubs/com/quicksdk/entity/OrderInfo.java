// Stand-in for QuickSDK's order entity, which the game fills and hands to pay.
package com.quicksdk.entity;

public class OrderInfo {
    private String cpOrderID;
    private String extrasParams;
    private double amount;

    public String getCpOrderID() {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    public String getExtrasParams() {
        return extrasParams;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
