/*
 * Holds five free-form option strings with one getter and one setter each. No method checks or
 * links them, so an option that was never set stays null.
 */
package com.bririnix.model;

public class FeedbackModel {
    /**
     * Package-private, so other classes in com.bririnix.model may also read and write them
     * directly.
     */
    String option1, option2, option3, option4, option5;

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getOption5() {
        return option5;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }
}
