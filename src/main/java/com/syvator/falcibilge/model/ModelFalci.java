/*
 * Plain mutable holder of seven values, six strings and one cost, each read and written through an
 * unchecked getter and setter; unset fields read as null.
 */
package com.syvator.falcibilge.model;

public class ModelFalci {

    private String falciName;
    private String falciPhotoRes;
    private String falciInfo;
    /**
     * falciID, falciName and falciPhotoRes also appear in ModelFal, and no code here copies values
     * between the two classes.
     */
    private String falciID;
    /**
     * Boxed Double, so it can be null; unboxing an unset cost into a double throws
     * NullPointerException.
     */
    private Double falciCost;
    private String falciThemeRes;
    private String falciColor;

    public String getFalciColor() {
        return falciColor;
    }

    public void setFalciColor(String falciColor) {
        this.falciColor = falciColor;
    }

    public String getFalciThemeRes() {
        return falciThemeRes;
    }

    public void setFalciThemeRes(String falciThemeRes) {
        this.falciThemeRes = falciThemeRes;
    }

    public Double getFalciCost() {
        return falciCost;
    }

    public void setFalciCost(Double falciCost) {
        this.falciCost = falciCost;
    }

    public String getFalciID() {
        return falciID;
    }

    public void setFalciID(String falciID) {
        this.falciID = falciID;
    }

    public String getFalciName() {
        return falciName;
    }

    public void setFalciName(String falciName) {
        this.falciName = falciName;
    }

    public String getFalciPhotoRes() {
        return falciPhotoRes;
    }

    public void setFalciPhotoRes(String falciPhotoRes) {
        this.falciPhotoRes = falciPhotoRes;
    }

    public String getFalciInfo() {
        return falciInfo;
    }

    public void setFalciInfo(String falciInfo) {
        this.falciInfo = falciInfo;
    }
}
