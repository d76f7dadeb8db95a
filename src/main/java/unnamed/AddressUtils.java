/*
 * Static helpers that turn raw address fields and free-text locations into short display strings.
 * formatAddress prefers a supplied full address after stripping a leading plus code and a trailing
 * country. Otherwise it assembles the address from parts through joinNonBlank and addUnique,
 * falling back to formatShortAddress when too little is known. Coordinate text is recognised by
 * parseCoordinates and is never shown as an address, and shortenLocation relies on splitLocations
 * to pick a short place name from a comma-separated location. Apart from the shared compiled
 * patterns, the methods keep no state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AddressUtils {
  /**
   * Accepts an optional opening parenthesis, optional lat/latitude and lng/lon/long/longitude
   * labels followed by an optional : or =, and two signed numbers of up to three integer digits
   * separated by a comma, semicolon, slash or space. Group 1 is the latitude and group 2 the
   * longitude; for example "lat: 12.97, lng 77.59" matches with groups 12.97 and 77.59.
   */
  public static final Pattern coordinatePattern = Pattern.compile("^\\s*\\(?\\s*(?:lat(?:itude)?\\s*[:=]?\\s*)?(-?\\d{1,3}(?:\\.\\d+)?)\\s*[,;/ ]\\s*(?:(?:lng|lon|long|longitude)\\s*[:=]?\\s*)?(-?\\d{1,3}(?:\\.\\d+)?)\\s*\\)?\\s*$", Pattern.CASE_INSENSITIVE);
  /**
   * Anchored at the start: four to eight code characters, a plus sign, up to three more code
   * characters, then an optional comma and any whitespace. replaceFirst with this pattern
   * therefore removes a leading code such as "7J4V+XQ, " from an address.
   */
  public static final Pattern plusCodePattern = Pattern.compile("^[23456789CFGHJMPQRVWX]{4,8}\\+[23456789CFGHJMPQRVWX]{0,3},?\\s*", Pattern.CASE_INSENSITIVE);
  /**
   * Matches a standalone run of exactly six digits between word boundaries, so longer digit runs
   * are left untouched.
   */
  public static final Pattern postalCodePattern = Pattern.compile("\\b\\d{6}\\b");
  
  /**
   * Trims the value and appends it unless it is null or blank, or an entry equal to it ignoring
   * case is already present, so the first-seen spelling wins. The loop casts the raw list, so out
   * must hold only Strings.
   */
  public static void addUnique(String value, ArrayList out) {
    if (isBlank(value)) return;
    value = value.trim();
    for (String existing : (ArrayList<String>) out) {
      if (existing.equalsIgnoreCase(value)) return;
    }
    out.add(value);
  }
  
  /**
   * Argument order sets priority; the first value with non-whitespace content is returned
   * untrimmed, and null is returned when all are null or blank.
   */
  public static String firstNonBlank(String... values) {
    for (String v : values) {
      if (v != null && !v.trim().isEmpty()) return v;
    }
    return null;
  }
  
  /**
   * Builds at most two comma-separated parts: the main place (city, else neighbourhood, else
   * town), then the locality. Returns null when every input is blank. Example: city "Pune" with
   * locality "Pune" gives "Pune", because the duplicate locality is skipped.
   */
  public static String formatShortAddress(String neighbourhood, String city, String town, String locality, String defaultCountry) {
    String mainPlace = firstNonBlank(city, neighbourhood, town);
    ArrayList parts = new ArrayList();
    if (mainPlace != null) parts.add(mainPlace.trim());
    String region = mainPlace == null ? defaultCountry : null;
    String localityPart = firstNonBlank(locality, region);
    // Without a main place the locality, or the country, is always added; with one, it must differ
    // from the main place ignoring case.
    if (localityPart != null && (mainPlace == null || !localityPart.trim().equalsIgnoreCase(mainPlace.trim()))) parts.add(localityPart.trim());
    if (parts.isEmpty() && defaultCountry != null && !defaultCountry.trim().isEmpty()) parts.add(defaultCountry.trim());
    return !parts.isEmpty() ? String.join(", ", parts) : null;
  }
  
  /**
   * Builds a display address from the full address, with a trailing ", country" suffix stripped,
   * or else from the individual address parts.
   */
  public static String formatAddress(String fullAddress, String houseNumber, String road, String neighbourhood, String city, String town, String locality, String state, String country) {
    // The trimmed state is used twice: it is appended to a full address and it also forms part of
    // the tail of the part-based address.
    String stateName = isBlank(state) ? null : state.trim();
    String address = isBlank(fullAddress) ? null : fullAddress.trim();
    // A full address that parses as a coordinate pair is ignored, so the address is built from the
    // separate parts instead.
    if (address != null && !isCoordinate(address)) {
      address = plusCodePattern.matcher(address).replaceFirst("");
      // The given country is tried first, then "India". Only the first suffix that matches,
      // compared ignoring case, is removed; for example "12 MG Road, Pune, India" with country
      // "India" becomes "12 MG Road, Pune".
      String[] strArr = {country, "India"};
      for (int i = 0; i < 2; i++) {
        String candidate = strArr[i];
        if (!isBlank(candidate)) {
          String suffix = ", " + candidate.trim();
          // regionMatches returns false for a negative start offset, so an address shorter than
          // the suffix is left unchanged.
          if (address.regionMatches(true, address.length() - suffix.length(), suffix, 0, suffix.length())) {
            address = address.substring(0, address.length() - suffix.length()).trim();
            break;
          }
        }
      }
      // The containment check is case-sensitive, so a state already present in different letter
      // case is still appended.
      if (stateName != null && !address.contains(stateName)) address = StringUtils.concat(address, " ", stateName);
      // An address left empty after stripping falls through to the part-based build below.
      if (!address.isEmpty()) return address;
    }
    // The part-based build joins house number and road with a space, then adds the neighbourhood
    // and the city or town, each deduplicated ignoring case.
    ArrayList parts = new ArrayList();
    addUnique(joinNonBlank(houseNumber, road), parts);
    addUnique(neighbourhood, parts);
    addUnique(firstNonBlank(city, town), parts);
    String localityName = isBlank(locality) ? null : locality.trim();
    // The tail is the locality and state joined by a space, or whichever of the two is present.
    String tail = joinNonBlank(localityName, stateName);
    if (tail != null) {
      if (localityName != null && !parts.isEmpty()) {
        // When the entry returned by getFromEnd(1) equals the locality ignoring case, the last
        // entry is removed before the tail is added, so the locality is not repeated.
        if (((String) StringUtils.getFromEnd(1, parts)).equalsIgnoreCase(localityName)) {
          parts.remove(parts.size() - 1);
        }
      }
      parts.add(tail);
    }
    // With at most one part and no state, or with no parts at all, the shorter city, locality or
    // country form is returned instead.
    if (parts.size() <= 1 && stateName == null) return formatShortAddress(neighbourhood, city, town, locality, country);
    if (parts.isEmpty()) return formatShortAddress(neighbourhood, city, town, locality, country);
    return String.join(", ", parts);
  }
  
  public static boolean isBlank(String value) {
    return value == null || value.trim().isEmpty();
  }
  
  public static boolean isCoordinate(String input) {
    return parseCoordinates(input) != null;
  }
  
  public static String joinNonBlank(String... values) {
    StringBuilder sb = new StringBuilder();
    for (String v : values) {
      if (isBlank(v)) continue;
      if (sb.length() > 0) sb.append(" ");
      sb.append(v.trim());
    }
    return sb.length() == 0 ? null : sb.toString();
  }
  
  /**
   * Parses a "lat, lon" pair; at least one value needs a decimal point, and 0,0 or out-of-range values are rejected.
   */
  public static double[] parseCoordinates(String location) {
    if (location == null) return null;
    Matcher m = coordinatePattern.matcher(location);
    if (!m.matches()) return null;
    // Whole-number pairs such as "12, 77" match the pattern but still return null here.
    boolean hasDecimalPoint = m.group(1).contains(".") || m.group(2).contains(".");
    if (!hasDecimalPoint) return null;
    try {
      double lat = Double.parseDouble(m.group(1));
      double lon = Double.parseDouble(m.group(2));
      // Example: "91.5, 10.0" fails the latitude bound and returns null.
      if (Math.abs(lat) > 90.0 || Math.abs(lon) > 180.0) return null;
      if (lat == 0.0 && lon == 0.0) return null;
      return new double[] { lat, lon };
    }
    catch (NumberFormatException e) { return null; }
  }
  
  // Splits on commas, drops six-digit postal codes and a trailing "India".
  public static ArrayList splitLocations(String location) {
    ArrayList parts = new ArrayList();
    // A null location yields an empty list, not null.
    if (location == null) return parts;
    for (String part : location.split(",")) {
      // Six-digit postal codes are removed from each piece, and pieces left empty are dropped, so
      // "Pune 411001" becomes "Pune".
      part = postalCodePattern.matcher(part).replaceAll("").trim();
      if (!part.isEmpty()) parts.add(part);
    }
    // A trailing "India" is removed only when another part remains; a lone "India" is kept.
    if (parts.size() > 1 && ((String) StringUtils.getFromEnd(1, parts)).equalsIgnoreCase("India")) parts.remove(parts.size() - 1);
    return parts;
  }
  
  public static String shortenLocation(String fullLocation) {
    ArrayList parts = splitLocations(fullLocation);
    // With two or fewer parts they are joined as they are, and null is returned when there are
    // none.
    if (parts.size() <= 2) return !parts.isEmpty() ? String.join(", ", parts) : null;
    String secondToLast = (String) StringUtils.getFromEnd(2, parts);
    String third = (String) StringUtils.getFromEnd(3, parts);
    // If the part named third contains any digit, or repeats secondToLast ignoring case, only
    // secondToLast is returned; otherwise both are joined through StringUtils.concat.
    if (third.matches(".*\\d.*") || third.equalsIgnoreCase(secondToLast)) return secondToLast;
    return StringUtils.concat(third, ", ", secondToLast);
  }
}
