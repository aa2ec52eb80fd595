package com.tallano.location.toolkit.filter;

/**
 *  Class is used to smooth instant speed between records.
 */
public class SpeedSmoother {
    /** Smoothing factor */
    private double smoothingFactor = 1;
    /** Smoothed speed value */
    private double smoothedSpeed = 0;
    /** Last recorded timestamp */
    private double lastTime = -1;
    /** Possible timestamp gap - when it is assumed that records belong to the different tracks and speed cannot be smoothed */
    private double maxGap = 0;

    public SpeedSmoother(double sFactor, double timeGap)
    {
        //Setup smoothing
        //(factors outside [0, 1] fall back to 1, i.e. no smoothing)
        if(sFactor >= 0 && sFactor <= 1)
        {
            smoothingFactor = sFactor;
        }else
        {
            smoothingFactor = 1;
        }

        //possible timestamp gap - when it is assumed that
        //records belongs to different tracks and speed cannot be smoothed
        maxGap = timeGap;
    }

    /**
     * Reset internal state and smoothing data.
     *
     * @param [in] sFactor      Weight of current speed in instant speed smoothing.
     */
    public void Reset(double sFactor)
    {
        lastTime = -1;
        smoothedSpeed = 0;
        smoothingFactor = sFactor;
    }

    /**
     * Smooth instant speed with exponential moving average.
     *
     * @param [in] speed              speed measurement
     * @param [in] time               timestamp of measurement
     * @return                        smoothed speed value
     */
    public double Update(double speed, double time)
    {
        double diff = -1;
        double newSpeed = speed;
        if(lastTime >= 0)
            diff = time - lastTime;

        if((lastTime >= 0) && (diff <= maxGap))
        {
            newSpeed = smoothingFactor*speed + (1 - smoothingFactor)*smoothedSpeed;
        }
        //... otherwise - use instant speed as "smoothed" value

        smoothedSpeed = newSpeed;
        lastTime = time;

        return smoothedSpeed;
    }

}
