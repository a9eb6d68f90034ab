// Stand-in for the UserExperior SDK's event info: the object an event hit.
package app.events;

public final class EventInfo {
    public final String objectName;
    /** True when the event was not consumed. */
    public final boolean notConsumed;

    public EventInfo(String objectName, boolean notConsumed) {
        this.objectName = objectName;
        this.notConsumed = notConsumed;
    }
}
