package com.tallano.location.toolkit.filter;

/**
 *  Location cascade filter preferences
 */
public class FilterConfig {

    /** Position jump, speed and acceleration limits for primary prediction */
    public ValidationLimits primaryLimits;
    /** Position jump, speed and acceleration limits for second level prediction */
    public ValidationLimits cascadeLimits;
    /** Primary filter preferences */
    public NoiseModel primaryNoise;
    /** Cascade filter preferences */
    public NoiseModel cascadeNoise;

    /** Smoothing factor for speed smoother */
    public double smoothingFactor;
    /** Maximum ratio of instantaneous speed to smoothed speed */
    public double speedRatioLimit;

    /**
     * Default constructor.
     *
     * @param [in] limits1        movement limits for primary validation
     * @param [in] limits2        movement limits for cascade validation
     * @param [in] noise1         preferences of primary filter
     * @param [in] noise2         preferences of cascade filter
     * @param [in] sFactor        smoothing factor for speed smoother
     * @param [in] sRatio         Maximum ratio of instantaneous speed to smoothed speed
     */
    public FilterConfig(ValidationLimits limits1, ValidationLimits limits2, NoiseModel noise1, NoiseModel noise2, double sFactor, double sRatio)
    {
        primaryLimits = limits1;
        cascadeLimits = limits2;

        primaryNoise = noise1;
        cascadeNoise = noise2;
        smoothingFactor = sFactor;
        speedRatioLimit = sRatio;
    }

}
