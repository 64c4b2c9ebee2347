/*
 * Serializable question-and-answer pair with an id; ConsultAdapter shows only the question text
 * and treats null as empty.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;

/** 问题解答 */
public class ProblemAnswer implements Serializable {
    /**
     * Fixed serial version; changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 1558959983910880803L;
    //主键
    private Long id;
    //问题
    private String problem;
    //解答
    private String answer;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
