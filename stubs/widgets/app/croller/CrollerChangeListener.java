// Part of the stand-in for the Croller rotary dial (see com.sdsmdg.harjot.crollerTest.Croller):
// the change listener the dial reports to. It is the one listener type the app's dial pages use.
package app.croller;

import com.sdsmdg.harjot.crollerTest.Croller;

public interface CrollerChangeListener {

    void onProgressChanged(Croller croller, int progress);

    void onStartTrackingTouch(Croller croller);

    void onStopTrackingTouch(Croller croller);
}
