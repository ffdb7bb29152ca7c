/*
 * Extends the ad entry with task completion tracking for "follow" tasks (run for duration seconds)
 * and "install" tasks (package seen installed within 30 days). The event flag makes the install
 * event report at most once. The result flag makes hasTaskResult return true only once per task.
 */
package com.dorvalia.one.adboost.model;

import com.dorvalia.one.adboost.reporter.AdEventReporter;
import com.dorvalia.one.plugin.Config;
import com.dorvalia.one.util.Logger;
import com.dorvalia.one.util.NetworkUtil;

import java.io.Serializable;

public class TaskData extends SelfAdData implements Serializable {

	/**
	 * Redeclares adtype, so this field hides the inherited one; code that reads adtype through a
	 * SelfAdData reference sees the parent's field, not this one.
	 */
	public String adtype;
	public boolean result;
	public boolean event = false;

	/**
	 * Reports the install event without marking the task complete. For example, a task started at
	 * second 1000 is still in range up to second 1000 + 2592000.
	 */
	public void checkEvent() {
		long seconds = System.currentTimeMillis() / 1000;
		if ("install".equals(tasktype)
				&& seconds - taskStartTime <= 30 * 24 * 60 * 60) {
			if (NetworkUtil.isPackageInstalled(pkgname)
					|| Config.installPackages.contains(pkgname)) {
				try {
					Logger.report("adboost", adtype, page, "install==>"
							+ pkgname);

					if (!event) {
						AdEventReporter.report(adtype, page, "install", this);
						event = true;
					}
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}
	}

	public boolean hasTaskResult() {
		// Once a result has been recorded, later calls return false, so the caller sees true
		// exactly once.
		if (result) {
			return false;
		}
		long seconds = System.currentTimeMillis() / 1000;
		if ("follow".equals(tasktype)) {
			// For example, with taskStartTime 1000 and duration 60, a call at second 1060 or later
			// completes the task.
			if (seconds - taskStartTime >= duration) {
				result = true;
			}
		} else if ("install".equals(tasktype)
				&& seconds - taskStartTime <= 30 * 24 * 60 * 60) {
			if (NetworkUtil.isPackageInstalled(pkgname)
					|| Config.installPackages.contains(pkgname)) {
				try {
					Logger.report("adboost", adtype, page, "install==>"
							+ pkgname);
					if (!event) {
						AdEventReporter.report(adtype, page, "install", this);
						event = true;
					}
					// Set only after the report succeeds; if it throws, result stays false and the
					// next call tries again.
					result = true;
				} catch (Exception e) {
					Logger.e(e);
				}
			}
		}
		return result;
	}

}
