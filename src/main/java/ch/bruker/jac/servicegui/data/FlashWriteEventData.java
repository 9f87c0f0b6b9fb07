/*
 * Immutable value holder carrying a single final boolean, usbFlashWritingAllowed, set by its
 * constructor.
 */
package ch.bruker.jac.servicegui.data;

public class FlashWriteEventData
{
    public final boolean usbFlashWritingAllowed;

    public FlashWriteEventData(boolean usbFlashWritingAllowed) {
        this.usbFlashWritingAllowed = usbFlashWritingAllowed;
    }

}
