/*
 * Holds one session's scores as strings, written by GripAnalyzer's scoring methods, together with
 * a time stamp and a label.
 */
package app.analyze;

public class GripResult {
    public String relaxDegree;
    public String maxDuration;
    public String controlPower;
    public String maxGripPower;
    public String dateTime;
    public String sessionLabel;

    @Override
    public String toString() {
        // The maxDuration field is printed under the key "duraMax", and sessionLabel is left out.
        return "{" +
                "relaxDegree='" + relaxDegree + '\'' +
                ", duraMax='" + maxDuration + '\'' +
                ", controlPower='" + controlPower + '\'' +
                ", maxGripPower='" + maxGripPower + '\'' +
                ", dateTime='" + dateTime + '\'' +
                '}';
    }
}
