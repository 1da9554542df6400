/*
 * Models a map point of interest with public fields that the accessors simply read and write. Adds
 * static helpers for polygon shapes. Two split an interleaved coordinate string list into X and Y
 * arrays. A third takes such arrays and returns the polygon centroid as a GeoPoint, using the
 * shoelace area formula. In that centroid method, the first (0,0) pair ends the vertex list.
 */
package com.telrelor.api.model;

import com.telrelor.api.map.MapObject;

import java.util.Date;

public class Poi extends MapObject {

  private static final long serialVersionUID = 4462900025064009613L;
 
  public int id = 0;

  public String name = null;

  public int code = 0;

  public String image = null;

  public double centerX = 0.0;

  public double centerY = 0.0;

  public int radius = 0;

  public GeoPoint polyPoints = null;

  public String createdBy = null;

  public Date dateCreated = null;

  public int imageWidth = 0;

  public int imageHeight = 0;

  public String address = null;

  /**
   * Starts from an empty Poi and assigns every field through its setter. Each setter only assigns,
   * so the order does not matter.
   */
  public static Poi createPoi(int id, String name, int code, String image, double centerX, double centerY, int radius, GeoPoint polyPoints, String createdBy, Date dateCreated, int imageWidth, int imageHeight,
                              String address) {

    Poi newPoi = new Poi();
    newPoi.setId(id);
    newPoi.setName(name);
    newPoi.setCode(code);
    newPoi.setImage(image);
    newPoi.setCenterX(centerX);
    newPoi.setCenterY(centerY);
    newPoi.setRadius(radius);
    newPoi.setPolyPoints(polyPoints);
    newPoi.setCreatedBy(createdBy);
    newPoi.setDateCreated(dateCreated);
    newPoi.setImageWidth(imageWidth);
    newPoi.setImageHeight(imageHeight);
    newPoi.setAddress(address);

    return newPoi;
    
  }

  /**
   * Takes the values at even indices of an interleaved x,y,x,y list, because i advances twice per
   * pass. For example, {"1","2","3","4"} gives [1.0, 3.0, 0.0, 0.0]. The unfilled slots stay 0.0.
   */
  public static double[] stringToDoubleArrayX(String[] str) {
    int ii = 0;
    double[] values = new double[str.length];

    for (int i = 0; i < str.length; i++) {
      values[ii++] = Double.parseDouble(str[i]);
      i++;
    }

    return values;
  }

  /**
   * Same as the X version, starting at index 1. For example, {"1","2","3","4"} gives [2.0, 4.0,
   * 0.0, 0.0].
   */
  public static double[] stringToDoubleArrayY(String[] str) {
    int ii = 0;
    double[] values = new double[str.length];

    for (int i = 1; i < str.length; i++) {
      values[ii++] = Double.parseDouble(str[i]);
      i++;
    }

    return values;
  }

  /**
   * Allows 20 real vertices plus one slot for the copy of the first vertex that closes the
   * polygon.
   */
  private static int MAX_POLYGON_POINTS = 20 + 1;

  /**
   * The incoming central_X and central_Y values are overwritten before any read. Only the returned
   * GeoPoint carries the result.
   */
  public static GeoPoint calculatePolygonCentroid(double central_X, double central_Y, int nPointCount, double[] aPolyX, double[] aPolyY)

  {
    double dLonX[] = new double[MAX_POLYGON_POINTS];
    double dLatY[] = new double[MAX_POLYGON_POINTS];
    // With assertions enabled, a count above 20 throws here. Otherwise the next check returns
    // null.
    assert (nPointCount <= MAX_POLYGON_POINTS - 1);

    if (nPointCount > MAX_POLYGON_POINTS - 1)
      return null;

    // copy the data
    int i, nr_unq_pnt = 0;
    for (i = 0; i < nPointCount; i++) {
      // A pair with both coordinates zero ends the input. This drops the trailing 0.0 slots left
      // by stringToDoubleArrayX/Y, and it also drops a real vertex at the origin.
      if (aPolyX[i] == 0.0f && aPolyY[i] == 0.0f)
        break;
      dLonX[nr_unq_pnt] = aPolyX[i];
      dLatY[nr_unq_pnt] = aPolyY[i];
      nr_unq_pnt++;
    }

    // This covers fewer than three vertices, including input that starts with (0,0). It returns
    // (0,0), not null.
    if (nr_unq_pnt < 3)
      return new GeoPoint(0, 0); // no centroid for fewer than 3 points

    // duplicate the first point to close the polygon.
    dLonX[nr_unq_pnt] = aPolyX[0];
    // The closing slot lets the loops below read index i + 1 for the last vertex without wrapping.
    dLatY[nr_unq_pnt] = aPolyY[0];

    // calculate area
    double dArea = 0;
    for (i = 0; i < nr_unq_pnt; i++)
      dArea += (dLonX[i] * dLatY[i + 1] - dLonX[i + 1] * dLatY[i]);
    
    // The area is signed: it is negative for clockwise order. The sign cancels out in the centroid
    // divisions.
    dArea /= 2.0f;

    // calculate center x
    central_X = 0;
    for (i = 0; i < nr_unq_pnt; i += 1)
      central_X += ((dLonX[i] + dLonX[i + 1]) * (dLonX[i] * dLatY[i + 1] - dLonX[i + 1] * dLatY[i]));
    // Example triangle (1,1),(3,1),(1,3): the cross terms are -2, 8 and -2, so the area is 2. The
    // X sum is 4*(-2) + 4*8 + 2*(-2) = 20, and 20 / 12 gives about 1.667.
    central_X /= 6.0f * dArea;

    // calculate center y
    central_Y = 0;
    for (i = 0; i < nr_unq_pnt; i += 1)
      central_Y += ((dLatY[i] + dLatY[i + 1]) * (dLonX[i] * dLatY[i + 1] - dLonX[i + 1] * dLatY[i]));
    central_Y /= 6.0f * dArea;
    
    // The X result goes first and the Y result second.
    return new GeoPoint(central_X, central_Y);
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public double getCenterX() {
    return centerX;
  }

  public void setCenterX(double centerX) {
    this.centerX = centerX;
  }

  public double getCenterY() {
    return centerY;
  }

  public void setCenterY(double centerY) {
    this.centerY = centerY;
  }

  public int getRadius() {
    return radius;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public GeoPoint getPolyPoints() {
    return polyPoints;
  }

  public void setPolyPoints(GeoPoint polyPoints) {
    this.polyPoints = polyPoints;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public Date getDateCreated() {
    return dateCreated;
  }

  public void setDateCreated(Date dateCreated) {
    this.dateCreated = dateCreated;
  }

  public int getImageWidth() {
    return imageWidth;
  }

  public void setImageWidth(int imageWidth) {
    this.imageWidth = imageWidth;
  }

  public int getImageHeight() {
    return imageHeight;
  }

  public void setImageHeight(int imageHeight) {
    this.imageHeight = imageHeight;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

}
