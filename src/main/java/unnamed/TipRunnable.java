/*
 * Carries one tip key to CallLogFragment.showTip so that it can be posted as a Runnable.
 */
package unnamed;

class TipRunnable implements Runnable {
  private final CallLogFragment fragment;

  private final String tip;

  TipRunnable(final CallLogFragment fragment, final String tip) {
    this.fragment = fragment;
    this.tip = tip;
  }

  @Override
  public void run() {
    fragment.showTip(tip);
  }
}
