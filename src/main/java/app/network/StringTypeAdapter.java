package app.network;

import java.io.IOException;

import app.json.ValueAdapter;

import app.json.stream.JsonInput;
import app.json.stream.JsonOutput;
import app.json.stream.JsonTokenType;

/**
 * Reads JSON null as an empty string but writes a Java null as JSON null, so null does not
 * round-trip.
 */
public class StringTypeAdapter  extends ValueAdapter<String> {
  @Override
  public String read(JsonInput jsonReader) throws IOException {
    // null 讀成空字串
    if (jsonReader.peekType() == JsonTokenType.NULL) {
      jsonReader.skipNull();
      return "";
    }
    return jsonReader.readString();
  }



  @Override
  public void write(JsonOutput writer, String value) throws IOException {
    writeString(writer, (String)value);
  }

  public void writeString(JsonOutput writer, String value) throws IOException {
    if (value == null) {
      writer.writeNull();
      return;
    }
    writer.writeValue(value);
  }
}
