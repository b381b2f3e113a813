package com.quanolin.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class NickNameTextWatcher implements TextWatcher {
  private static final String TAG = "NickNameWatcher";
  private static final int MAX_LENGTH = 20;
  private int count;
  private int start;

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // The range just inserted is recorded so afterTextChanged can remove it when the text exceeds
    // MAX_LENGTH.
    this.count = count;
    this.start = start;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }


  @Override
  public void afterTextChanged(Editable s) {
    String editable = s.toString();
    // Only the first space is removed per call. The delete triggers the watcher again for the next
    // one.
    int index = editable.indexOf(" ");
    int insertStart = this.start;
    int insertCount = this.count;
    if (index != -1){
      s.delete(index, index + 1);
    }
    // This checks the snapshot taken before the space deletion. For example, pasting 5 characters
    // into 18 gives 23, and the pasted characters left after space removal are removed. Nested
    // calls (from a space deletion) recorded no insertion, so they remove nothing.
    if (editable.length() > MAX_LENGTH){
      int removed = editable.length() - s.length();
      s.delete(insertStart, insertStart + Math.max(0, insertCount - removed));
    }
  }

  private String stripNonAlphanumeric(String str) throws PatternSyntaxException {
    return Pattern.compile("[^a-zA-Z0-9]").matcher(str).replaceAll("").trim();
  }
}
