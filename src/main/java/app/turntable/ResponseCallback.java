/*
 * Listener with five callbacks: an item list, a turntable result, a titled page with its position,
 * items and participants, a text message and an updated user; implementers must supply all five.
 */
package app.turntable;

import com.zaldenex.boom.dating.bean.MDTurnTableResult;
import com.zaldenex.boom.model.MDUser;

import app.dating.model.TurnTableListModel;

import java.util.ArrayList;

public interface ResponseCallback {
    void onItems(ArrayList items);
    void onTurnTable(MDTurnTableResult result);
    void onPage(String title, TurnTableListModel item, int position, ArrayList items, ArrayList participants);
    void onMessage(String message);
    void onUserUpdate(MDUser user);
}
