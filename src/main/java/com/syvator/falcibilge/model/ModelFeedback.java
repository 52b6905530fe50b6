/*
 * Holds one feedback entry as plain getter and setter pairs with no validation. The rating is a
 * boxed Double, which matches the double that FragmentReadFal stores. An entry read without a
 * rating therefore keeps null instead of turning into 0.
 */
package com.syvator.falcibilge.model;

/**
 * Plain holder for a Feedback document. Each field stays null until its setter is called.
 */
public class ModelFeedback {

    private String email;
    private String feedbackText;
    private Double feedbackRating;
    private String falResultText;
    /**
     * Also the id of the Feedback document.
     */
    private String timeStamp;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFeedbackText() {
        return feedbackText;
    }

    public void setFeedbackText(String feedbackText) {
        this.feedbackText = feedbackText;
    }

    public Double getFeedbackRating() {
        return feedbackRating;
    }

    public void setFeedbackRating(Double feedbackRating) {
        this.feedbackRating = feedbackRating;
    }

    public String getFalResultText() {
        return falResultText;
    }

    public void setFalResultText(String falResultText) {
        this.falResultText = falResultText;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
