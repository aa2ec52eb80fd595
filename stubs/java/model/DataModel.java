// Stand-in for the ad SDK's template DataModel type (not served): only the members this tree calls.
package model;

public class DataModel {
}
