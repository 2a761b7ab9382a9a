/*
 * One FAQ entry: a question and its answer, both plain strings that are null until set.
 */
package com.fensavan.brgrocery.models;

public class FaqModel {

    private String answer;
    private String question;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
