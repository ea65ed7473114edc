/*
 * Contract for views that MainActivity refreshes each time it resumes.
 */
package welvito.zhuhaipublish.androidapp;

public interface IAutoRefreshableView {
	void RefreshViewData();
}
