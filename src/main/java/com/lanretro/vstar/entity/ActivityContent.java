/*
 * Mutable bean with an id and two text fields, themes and content, whose setters trim what they
 * are given.
 */
package com.lanretro.vstar.entity;

public class ActivityContent {
    private Long id;

    private String themes;

    private String content;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getThemes() {
        return themes;
    }
    public void setThemes(String themes) {
        // Trims surrounding whitespace, so "  a b " is stored as "a b"; null stays null rather
        // than becoming an empty string.
        this.themes = themes == null ? null : themes.trim();
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

}
