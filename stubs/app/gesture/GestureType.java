// Stand-in for the UserExperior SDK's gesture types.
package app.gesture;

public enum GestureType {
    TAP,
    SWIPE,
    PINCH,
    ZOOM,
    HOME_BUTTON_PRESSED,
    APP_LAUNCH
}
