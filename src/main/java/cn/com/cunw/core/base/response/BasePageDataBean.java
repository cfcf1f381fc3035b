package cn.com.cunw.core.base.response;

import java.util.List;

/**
 * One page of a list; total is the number of rows in the whole list, sent as text.
 */
public class BasePageDataBean<T> {
    private String total;
    private List<T> records;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }
}
