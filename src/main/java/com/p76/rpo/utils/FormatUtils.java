/*
 * Formatting and parsing helpers for money amounts, percentages, bank account numbers, and text
 * headed for HTML labels or CSV cells. The shared DecimalFormat instances are set up in two static
 * blocks that run in text order. Parsers first normalise the text with replaceAllCommas or
 * replaceAllDots, then cut the result to a fixed scale. The NE variants return zero instead of
 * throwing. Paired methods undo each other: format and parse for account numbers, wrapToCSV and
 * unwrapFromCSV, and the NEW_LINE_MARKER replacements.
 */
package com.p76.rpo.utils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public abstract class FormatUtils {

  /**
   * Formatuje czas do postaci: yyyy-MM-dd_HH-mm-ss.
   */
  public static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");

  /**
   * Stored by replaceAllNewLineWithBr and turned back by replaceBrWithNewLine or
   * replaceBrWithSpace; it has no regex metacharacters, so replaceAll matches it literally.
   */
  public static final String NEW_LINE_MARKER = "#NEW_LINE#";

  /**
   * Wyświetla z 2 cyframi po przecinku.
   */
  public static final DecimalFormat DF;

  /**
   * Groups the integer part in threes with a space, uses a dot for decimals and always shows two
   * decimals, so 1234567.891 becomes "1 234 567.89".
   */
  public static final DecimalFormat DF_ZEROS;

  /**
   * Comma for decimals, no grouping, so 1234.5 becomes "1234,50"; text for it is parsed only after
   * replaceAllDots.
   */
  public static final DecimalFormat DF_EXCEL;

  /**
   * Whole numbers grouped with a space: 1234567 becomes "1 234 567".
   */
  public static final DecimalFormat DF_INT;

  /**
   * Multiplies by 100 and uses English symbols: 0.1234 becomes "12.34%".
   */
  public static final DecimalFormat PERCENT;

  /**
   * Ten decimals; no symbols are set for it, so it keeps the default locale's.
   */
  public static final DecimalFormat PERCENT10;

  /**
   * Whole percent with the default HALF_EVEN rounding: 0.125 gives 12.5, which becomes "12%".
   */
  public static final DecimalFormat PERCENT_NO_ZEROS;

  /**
   * Pads to at least two digits: 7 becomes "07".
   */
  public static final DecimalFormat DUAL_ZERO = new DecimalFormat("00");

  /**
   * Shared buffer used only by wrap, which is why wrap is synchronized and resets the length
   * before each use.
   */
  private static final StringBuilder BUILDER = new StringBuilder();

  static {

    // symbole angielskie: kropka jako separator dziesiętny

    DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.ENGLISH);

    // Keeps the dot for decimals but groups with a space; DF_ZEROS and DF_INT use it.
    DecimalFormatSymbols dfsGroup = new DecimalFormatSymbols(Locale.ENGLISH);

    DecimalFormatSymbols dfsExcel = new DecimalFormatSymbols(Locale.ENGLISH);

    // The comma becomes the decimal separator for DF_EXCEL.
    dfsExcel.setDecimalSeparator(',');

    dfsGroup.setGroupingSeparator(' ');

    // Built with default-locale symbols; the English ones are set at the end of this block, so the
    // decimal separator is a dot from then on.
    DF = new DecimalFormat("0.00");

    DF_INT = new DecimalFormat("###,###,###");

    // tym będzie można wstawiać separatory cyfr na X pozycji
    DF_ZEROS = new DecimalFormat("###,###,###,####,###,###,###,###,####,##0.00", dfsGroup);

    DF_ZEROS.setGroupingUsed(true);

    DF_EXCEL = new DecimalFormat("###############################0.00", dfsExcel);

    // Grouping stays off, so large amounts come out as one unbroken run of digits.
    DF_EXCEL.setGroupingUsed(false);

    DF_INT.setGroupingUsed(true);

    // DF_INT's pattern was built without symbols, so the space grouping separator is attached
    // here.
    DF_INT.setDecimalFormatSymbols(dfsGroup);

    PERCENT = new DecimalFormat("0.00%");

    PERCENT10 = new DecimalFormat("0.0000000000%");

    PERCENT_NO_ZEROS = new DecimalFormat("0%");

    // Only DF and PERCENT receive English symbols here; PERCENT10 and PERCENT_NO_ZEROS keep the
    // default locale's.
    DF.setDecimalFormatSymbols(dfs);

    FormatUtils.PERCENT.setDecimalFormatSymbols(dfs);
  }

  /**
   * Liczba z cyframi grupowanymi spacją, np. 1 000 000.00
   */
  public static final DecimalFormat DF_GWP = new DecimalFormat("###,###,##0.00");

  /**
   * The precision counts significant digits, not decimals: 12.345 becomes 12.34 under this
   * context, because HALF_EVEN keeps the even 4, and becomes 12 under MATH_CONTEXT_NUMBER.
   */
  public static final MathContext MATH_CONTEXT_PERCENT = new MathContext(4, RoundingMode.HALF_EVEN);

  public static final MathContext MATH_CONTEXT_NUMBER = new MathContext(2, RoundingMode.HALF_EVEN);

  public static final MathContext MATH_CONTEXT_LONG_NUMBER = new MathContext(15, RoundingMode.HALF_EVEN);

  /**
   * Same 15 digits as above, but halves round away from zero.
   */
  public static final MathContext MATH_CONTEXT_LONG_NUMBER_UP = new MathContext(15, RoundingMode.HALF_UP);

  /**
   * Input positions after which getFormattedAccountNumber appends a space. They must stay sorted
   * for Arrays.binarySearch. A 26-digit number ends up as 2 digits followed by six groups of 4.
   */
  private static final int[] IDX = { 1, 5, 9, 13, 17, 21 };

  static {

    // Runs after DF_GWP's field initializer because static code runs in text order. This gives
    // DF_GWP space grouping and a dot decimal: 1234567.5 becomes "1 234 567.50".
    DecimalFormatSymbols dfsGwp = new DecimalFormatSymbols(Locale.ENGLISH);

    dfsGwp.setGroupingSeparator(' ');

    FormatUtils.DF_GWP.setDecimalFormatSymbols(dfsGwp);
  }

  /**
   * Double.equals treats NaN as equal to NaN, so both null and NaN print as "0.00"; 2.5 prints as
   * "2.50".
   */
  public static final String getFormattedNumber(Double value) {

    if (value != null && !value.equals(Double.NaN)) {

      return FormatUtils.DF.format(value);
    } else {

      return FormatUtils.DF.format(0d);
    }
  }

  public static final String getFormattedNumberGroup(Double value) {

    if (value != null && !value.equals(Double.NaN)) {

      return FormatUtils.DF_ZEROS.format(value);
    } else {

      return FormatUtils.DF_ZEROS.format(0d);
    }
  }

  /**
   * The value goes through a double first, so digits beyond double precision are lost; null prints
   * as "0.00".
   */
  public static final String getFormattedNumberGroup(BigDecimal value) {

    if (value != null && value.doubleValue() != Double.NaN) {

      return FormatUtils.DF_ZEROS.format(value.doubleValue());
    } else {

      return FormatUtils.DF_ZEROS.format(0d);
    }
  }

  /**
   * longValue drops the fraction before grouping: 1234567.9 becomes "1 234 567"; null prints as
   * "0".
   */
  public static final String getFormattedIntGroup(BigDecimal value) {

    if (value != null && value.doubleValue() != Double.NaN) {

      return FormatUtils.DF_INT.format(value.longValue());
    } else {

      return FormatUtils.DF_INT.format(0d);
    }
  }

  public static final String getFormattedNumberGroupInPLN(Double value) {

    return FormatUtils.getFormattedNumberGroup(value) + " PLN";
  }

  public static final String getFormattedNumberInPLN(Double value) {

    return FormatUtils.getFormattedNumber(value) + " PLN";
  }

  public static final Double getParsedNumber(String value) throws ParseException {

    // "1 234,567" becomes "1234.567", and ROUND_DOWN at scale 2 cuts toward zero, giving 1234.56
    // (and -1.239 gives -1.23). DF.parse stops at the first character it cannot read, so "12abc"
    // gives 12; text with no leading number throws ParseException.
    BigDecimal bd = BigDecimal.valueOf(FormatUtils.DF.parse(FormatUtils.replaceAllCommas(value)).doubleValue())
	.divide(BigDecimal.valueOf(1), 2, BigDecimal.ROUND_DOWN);

    return bd.doubleValue();
  }

  /**
   * Zwraca 0, jeśli podana wartość nie jest liczbą. Unika wyjątków.
   */
  public static final Double getParsedNumberNE(String value) {

    return FormatUtils.getParsedBigDecimalNE(value).doubleValue();
  }

  /**
   * Negative results are clamped: "-3,5" gives 0.
   */
  public static final BigDecimal getParsedBigDecimalNEGE0(String value) {

    BigDecimal parsedValue = FormatUtils.getParsedBigDecimalNE(value, 2);

    if (parsedValue.doubleValue() < 0) {

      parsedValue = BigDecimal.ZERO;
    }

    return parsedValue;
  }

  public static final BigDecimal getParsedBigDecimalNE(String value) {

    return FormatUtils.getParsedBigDecimalNE(value, 2);
  }

  /**
   * precision is the scale kept after cutting toward zero.
   */
  public static final BigDecimal getParsedBigDecimal(String value, int precision) throws ParseException {

    return BigDecimal.valueOf(FormatUtils.DF.parse(FormatUtils.replaceAllCommas(value)).doubleValue())
	.divide(BigDecimal.valueOf(1), precision, BigDecimal.ROUND_DOWN);
  }

  public static final BigDecimal getParsedBigDecimal(String value) throws ParseException {

    return FormatUtils.getParsedBigDecimal(value, 2);
  }

  /**
   * Any exception, including one from null input, yields BigDecimal.ZERO.
   */
  public static final BigDecimal getParsedBigDecimalNE(String value, int precision) {

    try {

      return BigDecimal.valueOf(FormatUtils.DF.parse(FormatUtils.replaceAllCommas(value)).doubleValue())
	  .divide(BigDecimal.valueOf(1), precision, BigDecimal.ROUND_DOWN);
    } catch (Exception e) {

      return BigDecimal.ZERO;
    }
  }

  /**
   * To juz bedzie ulamek
   */
  public static final String getFormattedPercentNoZeros(Double value) {

    if (value != null && !value.equals(Double.NaN)) {

      return FormatUtils.PERCENT_NO_ZEROS.format(value);
    } else {

      return FormatUtils.PERCENT_NO_ZEROS.format(0d);
    }
  }

  public static final String getFormattedPercent(Double value) {

    if (value != null && !value.equals(Double.NaN)) {

      return FormatUtils.PERCENT.format(value);
    } else {

      return FormatUtils.PERCENT.format(0d);
    }
  }

  public static final String getFormattedPercent(BigDecimal value) {

    if (value != null && value.doubleValue() != Double.NaN) {

      return FormatUtils.PERCENT.format(value.doubleValue());
    } else {

      return FormatUtils.PERCENT.format(0d);
    }
  }

  public static final String getFormattedPercentNoSign(BigDecimal value) {

    return FormatUtils.getFormattedPercent(value).replaceAll("%", "");
  }

  public static final String getFormattedPercentNoSign(Double value) {

    return FormatUtils.getFormattedPercent(value).replaceAll("%", "");
  }

  public static final Double getParsedPercent(String value) throws ParseException {

    // PERCENT divides by 100 while reading: "12,5%" becomes "12.5%" and then 0.125.
    return FormatUtils.PERCENT.parse(FormatUtils.replaceAllCommas(value)).doubleValue();
  }

  /**
   * Parsuje wartość, ale nie rzuca wyjątków jak coś pójdzie nie tak. Jak nie
   * uda się sparsować to zwraca 0.
   */
  public static final Double getParsedPercentNE(String value) {

    try {

      return FormatUtils.PERCENT.parse(FormatUtils.replaceAllCommas(value)).doubleValue();
    } catch (Exception e) {

      return 0d;
    }
  }

  public static final BigDecimal getParsedPercentBigDecimalNE(String value) {

    try {

      // appendPercent adds a missing sign, so "12,5" and "12,5%" both give 0.125. new
      // BigDecimal(double) keeps the double's exact binary value.
      return new BigDecimal(
	  FormatUtils.PERCENT.parse(FormatUtils.appendPercent(FormatUtils.replaceAllCommas(value))).doubleValue());
    } catch (Exception e) {

      return BigDecimal.ZERO;
    }
  }

  private static String appendPercent(String string) {

    String result = string;

    if (!result.endsWith("%")) {

      result += "%";
    }

    return result;
  }

  /**
   * Usuwa wszystko co nie jest literą lub cyfrą.
   */
  public static String lettersOnly(String input) {

    // Keeps Unicode letters and decimal digits of any script, so "Zażółć 1-2" becomes "Zażółć12".
    return input.replaceAll("[^\\p{L}\\p{Nd}]", "");
  }

  /**
   * Usuwa znaczniki HTML postaci &lt;xxx&gt;.
   */
  public static String removeHtmlMarkers(String input) {

    // The reluctant match removes each tag on its own: "a<b>c</b>" becomes "ac". The dot does not
    // match line breaks, so a tag spread over two lines stays, and so does "<>".
    return input.replaceAll("<.+?>", "");
  }

  /**
   * Usuwa encje HTML postaci &amp;xxx;
   */
  public static String removeHtmlEntities(String input) {

    // "&nbsp;x" becomes "x".
    return input.replaceAll("&.+?;", "");
  }

  public static String replaceAllNewLineWithBr(String input) {

    // Only "\n" is replaced; in "\r\n" the "\r" stays.
    return input.replaceAll("\n", NEW_LINE_MARKER);
  }

  public static String replaceAllNewLineWithSpace(String input) {

    return input.replaceAll("\n", " ");
  }

  /**
   * Zamienia ze wstawienia znacznika <code>NEW_LINE_MARKER</code> na wstawienie
   * enter
   */
  public static String replaceBrWithNewLine(String input) {

    return input.replaceAll(NEW_LINE_MARKER, "\n");
  }
  
  /**
   * Zamienia z wstawienia znacznika &lt;br/&gt; lub &lt;br&gt; na wstawienie enter
   */
  public static String replaceBrWithNewLine2(String input) {

    // Matches "<br>" and "<br/>", but not "<br />".
    return input.replaceAll("<br/?>", "\n");
  }

  /**
   * Zamienia ze wstawienia znacznika <code>NEW_LINE_MARKER</code> na wstawienie
   * spacji
   */
  public static String replaceBrWithSpace(String input) {

    return input.replaceAll(NEW_LINE_MARKER, " ");
  }
  
  /**
   * Zamienia z wstawienia znacznika &lt;br/&gt; lub &lt;br&gt; na wstawienie spacji
   */
  public static String replaceHtmlBrWithSpace(String input) {

    return input.replaceAll("<br/?>", " ");
  }

  public static String dodajProcent(String stawkaVat) {

    if (stawkaVat != null && !"".equals(stawkaVat)) {

      // "23" becomes "23 %"; null or empty gives "".
      return stawkaVat + " %";
    } else {

      return "";
    }
  }

  public static String numbersOnly(String input) {

    // Unlike lettersOnly, \p{Digit} here means ASCII 0 to 9 only.
    return input.replaceAll("[^\\p{Digit}]", "");
  }

  public static boolean validNumber(String key) {

    try {

      // Double.parseDouble accepts "1e3", "NaN", "Infinity" and surrounding whitespace, but not
      // "1,5"; null throws and gives false.
      Double.parseDouble(key);

      return true;
    } catch (Exception e) {

      return false;
    }
  }

  /**
   * Ucina ciąg znaków do odpowiedniej maksymalnej długości. Obsługuje także
   * <code>null</code>.
   *
   * @param input tekst wejściowy
   * @param limit maksymalna długość
   *
   * @return napis o ile zadziałał
   */
  public static String trimString(String input, int limit) {

    String result = "";

    // Null input or a limit of zero or less gives ""; "abcdef" with limit 4 gives "abcd".
    if (input != null && limit > 0) {

      result = input;

      if (input.length() >= limit) {

        result = input.substring(0, limit);
      }
    }

    return result;
  }

  /**
   * Tnie ciąg na fragmenty o podanej długości przez wstawianie jako separator
   * &lt;br&gt;.
   */
  public static synchronized String wrap(String string, int length) {

    String result = string;

    // A null string, a non-positive length, or a string no longer than length comes back
    // unchanged.
    if (string != null && length > 0) {

      if (string.length() > length) {

        BUILDER.setLength(0);

        BUILDER.append(string);

        if (string != null && string.length() > 3 * length) {

          // Breaks go in from the back, at 3, 2 and 1 times length; all positions come from the
          // original string, so this order keeps them valid. Each <br> lands before its space, and
          // text past 4 * length still gets only three breaks. With no space up to the point, no
          // break goes in there.
          int space = string.lastIndexOf(" ", 3 * length);

          if (space >= 0) {
            BUILDER.insert(space, "<br>");
          }
        }

        if (string != null && string.length() > 2 * length) {

          int space = string.lastIndexOf(" ", 2 * length);

          if (space >= 0) {
            BUILDER.insert(space, "<br>");
          }
        }

        // Example: "aaa bbb ccc" with length 5. Its 11 characters exceed 10, so the space at 7
        // gets "<br>" first, then the space at 3, giving "aaa<br> bbb<br> ccc".
        int space = string.lastIndexOf(" ", length);

        if (space >= 0) {
          BUILDER.insert(space, "<br>");
        }

        result = BUILDER.toString();
      }
    }

    return result;
  }

  public static String getFormattedNumberWithEmpty(Double value) {

    if (value != null && !value.equals(Double.NaN)) {

      return FormatUtils.DF.format(value);
    } else {

      // Null or NaN prints as "" instead of "0.00", the form getParsedNumberWithEmpty reads back.
      return "";
    }
  }

  /**
   * Zawsze usuwa ewentualne spacje
   */
  public static String replaceAllCommas(String input) {

    // "1 234,5" becomes "1234.5". A comma used for thousands also turns into a dot, so "1,234.5"
    // becomes "1.234.5", which DF reads as 1.234.
    return input.replaceAll(",", ".").replace(" ", "");
  }

  /**
   * Zawsze usuwa ewentualne spacje
   */
  public static String replaceAllDots(String input) {

    // The mirror of replaceAllCommas, for DF_EXCEL: "1 234.5" becomes "1234,5".
    return input.replaceAll("\\.", ",").replace(" ", "");
  }

  public static Double getParsedNumberWithEmpty(String value) {

    // The value is checked the way getParsedNumberNE reads it, so "1,5" gives 1.5. NaN stands for
    // empty, matching getFormattedNumberWithEmpty.
    if (value != null && !value.equals("") && isNumber(replaceAllCommas(value))) {

      return FormatUtils.getParsedNumberNE(value);
    } else {

      return Double.NaN;
    }
  }

  private static boolean isNumber(String value) {

    try {

      Double.parseDouble(value);

      return true;
    } catch (Exception e) {

      return false;
    }
  }

  /**
   * Uzupełnia tekst spacjami z prawej strony do podanej długości.
   *
   * @param text   tekst do uzupełnienia
   * @param length docelowa długość
   */
  public static String fillWithSpaces(String text, int length) {

    return pad(text, length, " ");
  }

  private static String pad(String str, int padlen, String pad) {

    StringBuilder padding = new StringBuilder(str);

    int len;

    // Math.abs makes a negative length pad the same way, and the pad string is appended once per
    // missing character: "ab" padded to -4 gives "ab  ".
    len = Math.abs(padlen) - str.length();

    if (len < 1) {

      return str;
    }

    for (int i = 0; i < len; i++) {

      padding.append(pad);
    }

    return padding.toString();
  }

  public static double roundedNumber(double value, int precision) {

    try {

      // BigDecimal.valueOf uses the double's shortest decimal form, so with precision 2, 2.345
      // gives 2.34 and 2.355 gives 2.36. NaN or infinity makes valueOf throw, which yields 0.0.
      return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(1), precision, BigDecimal.ROUND_HALF_EVEN)
	  .doubleValue();
    } catch (Exception e) {

      return 0.0d;
    }
  }

  public static String getFormattedAccountNumberWithMyslnik(String nrRachunkuBankowego) {

    // The single dash used for "no account" passes through unchanged.
    if (FormUtils.MYSLNIK.equals(nrRachunkuBankowego)) {

      return nrRachunkuBankowego;
    } else {

      return getFormattedAccountNumber(nrRachunkuBankowego);
    }
  }

  public static String getFormattedAccountNumber(String nrRachunkuBankowego) {

    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < nrRachunkuBankowego.length(); i++) {

      char current = nrRachunkuBankowego.charAt(i);

      if (Character.isDigit(current)) {

        sb.append(current);
      }

      // Positions count input characters, not digits kept, so non-digits shift the grouping.
      // "12345678" becomes "12 3456 78".
      if (Arrays.binarySearch(IDX, i) >= 0) {

        sb.append(' ');
      }
    }

    return sb.toString();
  }

  public static String getParsedAccountNumberWithMyslnik(String nrRachunkuBankowego) {

    if (FormUtils.MYSLNIK.equals(nrRachunkuBankowego)) {

      return nrRachunkuBankowego;
    } else {

      return getParsedAccountNumber(nrRachunkuBankowego);
    }
  }

  public static String getParsedAccountNumber(String nrRachunkuBankowego) {

    StringBuilder sb = new StringBuilder();

    int counter = 0;

    // Keeps at most the first 26 digits and drops spaces and other characters, so "12 3456 78"
    // becomes "12345678".
    for (int i = 0; i < nrRachunkuBankowego.length() && counter < 26; i++) {

      char current = nrRachunkuBankowego.charAt(i);

      if (Character.isDigit(current)) {

        sb.append(current);

        counter++;
      }
    }

    return sb.toString();
  }

  public static void main(String[] args) {
  }

  public static String getFormattedPercent10(BigDecimal procent) {

    if (procent != null) {

      // The BigDecimal is formatted directly, without going through a double; null prints zero.
      return FormatUtils.PERCENT10.format(procent);
    } else {

      return FormatUtils.PERCENT10.format(0d);
    }
  }

  public static final BigDecimal getParsedBigDecimalExcel(String value, int precision) throws ParseException {

    // Dots become commas, which DF_EXCEL reads as its decimal separator; the result is cut toward
    // zero at precision.
    return BigDecimal.valueOf(FormatUtils.DF_EXCEL.parse(FormatUtils.replaceAllDots(value)).doubleValue())
	.divide(BigDecimal.valueOf(1), precision, BigDecimal.ROUND_DOWN);
  }

  public static final BigDecimal getParsedBigDecimalExcel(String value) throws ParseException {

    return FormatUtils.getParsedBigDecimalExcel(value, 2);
  }

  public static String getFormattedNumberExcel(BigDecimal value) {

    if (value != null && value.doubleValue() != Double.NaN) {

      // Prints in the comma-decimal form that getParsedBigDecimalExcel reads back, such as
      // "1234,50".
      return FormatUtils.DF_EXCEL.format(value.doubleValue());
    } else {

      return FormatUtils.DF_EXCEL.format(0d);
    }
  }

  public static CharSequence wrapToCSV(String value) {

    String result = value;

    // The value must not be null. Numbers and digit strings containing '/', '-' or ':' are wrapped
    // as ="..." so a spreadsheet keeps them as text, e.g. "007" becomes ="007". The empty string
    // also becomes ="". A value with a quote or semicolon is quoted with its quotes doubled: a"b;c
    // becomes "a""b;c".
    if (FormatUtils.isNumber(value)) {

      result = "=\"" + result + "\"";
    } else if (FormatUtils.prawieData(value)) {

      result = "=\"" + result + "\"";
    } else if (value.contains("\"") || value.contains(";")) {

      result = value.replaceAll("\"", "\"\"");

      result = "\"" + result + "\"";
    }

    return result;
  }

  public static boolean prawieData(String value) {

    // Returns true when only digits, '/', '-' and ':' appear; the empty string also passes.
    for (int i = 0; i < value.length(); i++) {

      char ch = value.charAt(i);

      if (!Character.isDigit(ch) && ch != '/' && ch != '-' && ch != ':') {

        return false;
      }
    }

    return true;
  }

  public static String unwrapFromCSV(String value) {

    String result = value;

    if (value.equals("=\"\"")) {

      return "";
    }

    // Length above 3 means at least one character sits between =" and the closing quote. Only
    // number-like or date-like contents are unwrapped; any other value is returned as given.
    if (value.length() > 3 && value.startsWith("=\"") && value.endsWith("\"")) {

      String substring = value.substring(2, value.length() - 1);

      if (FormatUtils.isNumber(substring) || FormatUtils.prawieData(substring)) {

        result = substring;
      }
    }

    return result;
  }
}
