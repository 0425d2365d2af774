/*
 * Gson adapter that reads JSON null as an empty string and writes a Java null as JSON null, so a
 * null read from JSON comes back as "" rather than null.
 */
package app.network;

import java.io.IOException;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.JsonToken;

public class StringTypeAdapter  extends TypeAdapter<String> {
  @Override
  public String read(JsonReader jsonReader) throws IOException {
    // null 讀成空字串
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return "";
    }
    // Gson's nextString also accepts a JSON number and returns its text, so 12 is read as "12".
    return jsonReader.nextString();
  }



  @Override
  public void write(JsonWriter writer, String value) throws IOException {
    writeString(writer, value);
  }

  public void writeString(JsonWriter writer, String value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.value(value);
  }
}
