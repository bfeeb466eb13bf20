/*
 * Models the question-and-answer reply: BaseResult wraps a list of DataBean, each one problem with
 * its answer.
 */
package com.ixrevan.photoapp02.http.entity;

import java.util.List;

public class RuleQuestion extends BaseResult<List<RuleQuestion.DataBean>> {
    public static class DataBean {
        private String problem;
        private String answer;

        public String getProblem() {
            return problem;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
