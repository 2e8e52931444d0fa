/*
 * Fetches one page of comments for the current station and hands the outcome to the activity's
 * handler. The ResultInfo and the item list are written into activity fields, which
 * CommentLoadHandler then reads. The message gets what 0 only for code 200 with a non-empty list,
 * otherwise 1, and arg1 echoes the mode.
 */
package com.galteno.app.activity;

import android.os.Message;

import com.galteno.app.model.ResultInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.GasJsonParser;

import java.util.ArrayList;
import java.util.Map;

final class CommentLoadTask implements Runnable {
	private final int mode;

	private Map resultMap = null;
	
	final GasStationDetailActivity activity;

	CommentLoadTask(GasStationDetailActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public final void run() 
	{
		if (mode == 0) 
		{
			// 读取结果未使用
			activity.prefs.getString(AppConstants.keyUserId, "");
			// Post-increment sends the current page, then advances: pageIndex 1 requests page 1
			// and leaves 2 for the next call.
			resultMap = activity.dataStore.getComments(GasJsonParser.buildCommentPageParams(
					GasStationDetailActivity.currentContext, "YOUR_ACCESS_TOKEN",
					activity.station.getStationId(), activity.pageIndex++,
					AppConstants.currentAuth));
		} 
		else if (mode == 1) 
		{
			// 读取结果未使用
			activity.prefs.getString(AppConstants.keyUserId, "");
			resultMap = activity.dataStore.getComments(GasJsonParser.buildCommentPageParams(
					GasStationDetailActivity.currentContext, "YOUR_ACCESS_TOKEN",
					activity.station.getStationId(), activity.pageIndex++,
					AppConstants.currentAuth));
		}
		Message msg = new Message();
		if (resultMap != null) 
		{
			activity.commentResult = (ResultInfo) resultMap.get("Result");
			// Only a result code of 200 counts as success; a missing result is treated as
			// failure.
			if (activity.commentResult == null || activity.commentResult.getCode() != 200) 
			{
				msg.what = 1;
			} else {
				activity.commentItems = (ArrayList) resultMap
						.get("ListComment");
				if (activity.commentItems != null
						&& activity.commentItems.size() > 0) {
					msg.what = 0;
				} else {
					msg.what = 1;
				}
			}
		} else {
			msg.what = 1;
		}
		// Any mode other than 0 or 1 skips the request and, with resultMap still null, reports
		// what 1.
		msg.arg1 = mode;
		activity.handler.sendMessage(msg);
	}
}
