/*
 * Posts whether USB flash writing is allowed, as a FlashWriteEventData on the application's update
 * bus. Outside TRACKING and LIVE mode it posts true at once; otherwise it schedules a read of the
 * JAC_USB_FLASH_WRITING property and posts that property's boolean when the callback delivers it.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.status.ui.LoadingCompleteCallback;

public class UsbFlashWritingAllowedTask implements Runnable {
  private final ApiTalker api;
  private final AppState appState;

  public UsbFlashWritingAllowedTask(ApiTalker api, AppState appState) {
    this.api = api;
    this.appState = appState;
  }

  @Override
  public void run() {
    // No point in asking in these modes
    if(!appState.isMode(GuiMode.TRACKING) && !appState.isMode(GuiMode.LIVE)) {
      appState.updates.post(new FlashWriteEventData(true));
      return;
    }
    api.schedule("JAC_USB_FLASH_WRITING", new LoadingCompleteCallback() {
      @Override
      public void with(JacControl.JacPropertyExt prop) {
        // A null property ends the callback without posting any event.
        if(prop == null) {
          return;
        }
        boolean val = prop.value.BooleanVal();
        appState.updates.post(new FlashWriteEventData(val));
      }
    });
  }
}
