/*
 * Turns a JSON string into a list of Segment objects once, in the constructor, and keeps it in the
 * public records field. Input must be an object with a "data" array. Each entry needs index, type
 * and time, and may have a "list" of samples carrying date and sensor. sensorCode is separate and
 * maps a sensor number to a code string.
 */
package sensor;

import android.text.TextUtils;

import model.Sample;
import model.Segment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataParser {

    public final List<Segment> records;

    public final List<Segment> parseRecords(String json) {
        List<Segment> list = new ArrayList<>();
        // Null or empty input skips parsing and returns an empty list, never null.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject o = new JSONObject(json);
                JSONArray data = o.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    Segment record = new Segment();
                    JSONObject c = data.getJSONObject(i);
                    record.index = c.getInt("index");
                    record.code = c.getString("type");
                    record.duration = c.getInt("time");
                    List<Sample> samples = new ArrayList<>();
                    // A segment without "list" still gets an empty sample list, so samples is
                    // never null.
                    if (c.has("list")) {
                        JSONArray sampleArray = c.getJSONArray("list");
                        for (int j = 0; j < sampleArray.length(); j++) {
                            Sample sample = new Sample();
                            JSONObject s = sampleArray.getJSONObject(j);
                            sample.time = s.getLong("date");
                            sample.value = s.getInt("sensor");
                            samples.add(sample);
                        }
                    }

                    record.samples = samples;

                    list.add(record);

                }
            } catch (JSONException e) {
                // Parsing stops at the first bad field, but segments added earlier stay. For
                // example, if the third entry lacks "time", the first two are returned.
                e.printStackTrace();
            }
        }
        return list;
    }

    public SensorDataParser(String data) {
        records = parseRecords(data);
    }

    public final String sensorCode(int sensor) {
        // Acts as the fallback: any number except 1 or 2 yields "SB1", for example 5 gives "SB1".
        String sensorCode = "SB1";
        switch (sensor) {
            case 0:
                sensorCode = "SB1";
                break;
            case 1:
                sensorCode = "SB2";
                break;
            case 2:
                sensorCode = "SB3";
                break;
        }
        return sensorCode;
    }
}
