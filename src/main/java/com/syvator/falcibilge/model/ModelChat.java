/*
 * Keeps one chat summary as seven private fields behind plain getter and setter pairs, with no
 * checks or derived values. Whatever a caller sets, including null for the five strings, comes
 * back unchanged. The implicit no-argument constructor plus these accessors is the shape that bean
 * mappers such as Firestore's toObject fill.
 */
package com.syvator.falcibilge.model;

/**
 * Plain holder for a chat summary in MedyumChats. unixTime is 0 and energyMaster is false until set.
 */
public class ModelChat {

    private String email;
    private String name;
    private String surname;
    private String ppUri;
    private String lastMessage;
    private long unixTime;
    private boolean energyMaster;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getPpUri() {
        return ppUri;
    }

    public void setPpUri(String ppUri) {
        this.ppUri = ppUri;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getUnixTime() {
        return unixTime;
    }

    public void setUnixTime(long unixTime) {
        this.unixTime = unixTime;
    }

    public boolean isEnergyMaster() {
        return energyMaster;
    }

    public void setEnergyMaster(boolean energyMaster) {
        this.energyMaster = energyMaster;
    }
}
