/*
 * Pairs a page number with a page size for list requests; postListDto nests it as zbPage.
 */
package com.app.ruilanshop.bean;

/**
 * Page number (from 1) and page size of a list request.
 */
public class pageDto {
    private int pageNum;
    private int pageSize;

    public pageDto() {
    }

    /**
     * HistoryPuzzlePieceActivity calls this with 1 and 100 and loads that single page only.
     */
    public pageDto(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
