/*
 * Carries one user post: its scalar columns, the publisher as both an id and a resolved UserInfo,
 * label and content-section lists, counters and per-viewer flags. Every member is a private field
 * with a plain getter and setter, and no accessor validates, copies or derives anything, so the
 * lists are shared with whoever set them. The needLoadImage flag travels with the object but
 * belongs to the editing flow rather than the stored post.
 */
package com.lanretro.vstar.entity;

import java.io.Serializable;
import java.util.List;

/** 用户文章 */
public class UserArticle implements Serializable {
    /**
     * Fixed so Java serialization stays compatible when fields change; changing it makes copies
     * serialized earlier, such as those read back through ACache.getAsObject, come back as null.
     */
    private static final long serialVersionUID = 4258546014300567199L;
    //主键
    private Long id;
    //标题
    private String articleTitle;
    //封面
    private String images;
    //帖子类型 1学生分享 2精选展示
    private Integer type;
    //发布人
    private Long releaseUserId;
    /**
     * Filled separately from releaseUserId, and nothing here keeps the two in step, so code that
     * changes one must update the other.
     */
    private UserInfo releaseUserIdTarget; //  被引用实体
    //发布时间
    private String cdateTime;
    //城市
    private Long city;
    //关联课程ID
    private Long productId;
    //标签
    private List<SysLabel> tags;
    //内容
    private List<UserArticleContent> tags2;
    //点赞数
    private Long likesNum;
    //评论数
    private Long commentNum;
    //收藏数
    private Long collectionNum;
    //是否点赞
    private Integer isLikes;
    //是否评论
    private Integer isComment;
    //是否收藏
    private Integer isCollection;
    //是否草稿
    private Integer isDraft;
    //是否删除
    private Integer isDel;
    //封面是否需要上传(本地)：新建的文章封面是本地图片，发布时先上传（编辑页据 create 判断）
    private boolean needLoadImage = true;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getReleaseUserId() {
        return releaseUserId;
    }

    public void setReleaseUserId(Long releaseUserId) {
        this.releaseUserId = releaseUserId;
    }

    public UserInfo getReleaseUserIdTarget() {
        return releaseUserIdTarget;
    }

    public void setReleaseUserIdTarget(UserInfo releaseUserIdTarget) {
        this.releaseUserIdTarget = releaseUserIdTarget;
    }

    /**
     * Reads the cdateTime field; here the accessor pair is spelled getcDateTime/setcDateTime,
     * unlike getCdateTime in the comment and cashback classes.
     */
    public String getcDateTime() {
        return cdateTime;
    }

    public void setcDateTime(String cdateTime) {
        this.cdateTime = cdateTime;
    }

    public Long getCity() {
        return city;
    }

    public void setCity(Long city) {
        this.city = city;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public List<SysLabel> getTags() {
        return tags;
    }

    public void setTags(List<SysLabel> tags) {
        this.tags = tags;
    }

    /**
     * Returns the article's content sections as UserArticleContent entries, not labels, and hands
     * back the list object itself, so edits made through it change this article.
     */
    public List<UserArticleContent> getTags2() {
        return tags2;
    }

    public void setTags2(List<UserArticleContent> tags2) {
        this.tags2 = tags2;
    }

    /**
     * The counters are boxed Longs that stay null until set, so unboxing them for arithmetic needs
     * a null check first.
     */
    public Long getLikesNum() {
        return likesNum;
    }

    public void setLikesNum(Long likesNum) {
        this.likesNum = likesNum;
    }

    public Long getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Long commentNum) {
        this.commentNum = commentNum;
    }

    public Long getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(Long collectionNum) {
        this.collectionNum = collectionNum;
    }

    public Integer getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(Integer isLikes) {
        this.isLikes = isLikes;
    }

    public Integer getIsComment() {
        return isComment;
    }

    public void setIsComment(Integer isComment) {
        this.isComment = isComment;
    }

    public Integer getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(Integer isCollection) {
        this.isCollection = isCollection;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    /**
     * Defaults to true for a newly constructed article; being a primitive it is never null, and
     * since it is not transient it is kept when the article is serialized.
     */
    public boolean isNeedLoadImage() {
        return needLoadImage;
    }

    public void setNeedLoadImage(boolean needLoadImage) {
        this.needLoadImage = needLoadImage;
    }
}
