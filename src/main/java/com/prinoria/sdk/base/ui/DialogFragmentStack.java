/*
 * Keeps the order of BaseFragment dialogs from lifecycle callbacks and turns top-of-stack changes
 * into onDialogPageResume and onDialogPagePause calls. Every fragment passed to the callbacks is
 * cast to BaseFragment, so it must be one.
 */
package com.prinoria.sdk.base.ui;

import android.app.DialogFragment;

import java.util.Stack;

public class DialogFragmentStack {
  /**
   * onFragmentResume never pushes a fragment that is already present; the public push() does not
   * check for this.
   */
  private final Stack<DialogFragment> mFragmentStack = new Stack<>();

  private void debugLog(String msg) {
  }

  public void clear() {
    mFragmentStack.clear();
  }

  public DialogFragment getCurrentFragment() {
    if (!mFragmentStack.isEmpty()) {
      return mFragmentStack.peek();
    }

    return null;
  }

  public boolean isEmpty() {
    return mFragmentStack.isEmpty();
  }

  public boolean isExist(DialogFragment fragment) {
    return mFragmentStack.contains(fragment);
  }

  public void onFragmentDestroy(DialogFragment fragment) {
    debugLog("onFragmentDestroy fragment:" + fragment);

    // Removes the first equal entry from any position without calling any page callbacks.
    mFragmentStack.remove(fragment);
  }

  /**
   * Only the top entry is handled. If its dialog is still showing, as when the app goes to the
   * background, the page is only paused. If its dialog is gone, it is popped and the entry below
   * is resumed.
   */
  public void onFragmentPause(DialogFragment newFragment) {
    debugLog("onFragmentPause currentFragment:" + newFragment);

    DialogFragment curTopFragment = getCurrentFragment();
    if (curTopFragment != null && (curTopFragment == newFragment)) {
      debugLog("onFragmentPause curTopFragment == currentFragment");

      if (newFragment.getDialog() != null && newFragment.getDialog().isShowing()) {

        BaseFragment base = (BaseFragment) curTopFragment;
        base.onDialogPagePause();
        debugLog("onFragmentPause currentFragment.onDialogPagePause");
      } else {

        DialogFragment oldFragment = mFragmentStack.pop();
        BaseFragment base = (BaseFragment) oldFragment;
        base.onDialogPagePause();
        debugLog("onFragmentPause oldFragment.onDialogPagePause " + oldFragment);
        DialogFragment newTopFragment = getCurrentFragment();
        if (newTopFragment != null) {
          base = (BaseFragment) newTopFragment;
          base.onDialogPageResume();
        }
        debugLog("onFragmentPause newTopFragment.onDialogPageResume " + newTopFragment);
      }

    } else {
      debugLog("onFragmentPause curTopFragment != newFragment, no handle");
    }
  }

  /**
   * For example, with stack [A], a resume from B pauses A, pushes B and resumes B. A later resume
   * from A while B is on top is ignored, because A is already present.
   */
  public void onFragmentResume(DialogFragment newFragment) {
    DialogFragment curTopFragment = getCurrentFragment();
    debugLog("onFragmentResume start newFragment:" + newFragment);

    if (curTopFragment != null) {
      debugLog("onFragmentResume curTopFragment:" + curTopFragment);

      if (curTopFragment == newFragment) {

        BaseFragment base = (BaseFragment) curTopFragment;
        base.onDialogPageResume();
        debugLog("onFragmentResume newFragment == curTopFragment, curTopFragment.onDialogPageResume");
      } else {

        if (!isExist(newFragment)) {

          BaseFragment base = (BaseFragment) curTopFragment;
          base.onDialogPagePause();

          mFragmentStack.push(newFragment);

          base = (BaseFragment) newFragment;
          base.onDialogPageResume();
          debugLog("onFragmentResume newFragment no exist, curTopFragment.onDialogPagePause, newFragment addStack, newFragment.onDialogPageResume");
        } else {
          debugLog("onFragmentResume newFragment != curTopFragment, newFragment.exist, no handle");
        }
      }
    } else {

      debugLog("onFragmentResume curTopFragment == null, newFragment addStack, newFragment.onDialogPageResume");

      mFragmentStack.push(newFragment);
      BaseFragment base = (BaseFragment) newFragment;
      base.onDialogPageResume();
    }
  }

  public DialogFragment pop() {
    if (!mFragmentStack.isEmpty()) {

      return mFragmentStack.pop();
    }

    return null;
  }

  public void push(DialogFragment dialog) {
    mFragmentStack.push(dialog);
  }

  public int size() {
    return mFragmentStack.size();
  }

}
