// Stand-in for the UserExperior SDK's health data, read from the stored JSON. It holds nothing.
package app.model;

public final class HealthData {
}
