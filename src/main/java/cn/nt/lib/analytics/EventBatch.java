/*
 * A list of LogEvent objects that buildBackListRequest posts as one JSON body.
 */
package cn.nt.lib.analytics;

import java.util.List;

public class EventBatch {

    public List<LogEvent> list;
    
    public List<LogEvent> getList() {
        return list;
    }
    
    public void setList(List<LogEvent> list) {
        this.list = list;
    }
    
}
