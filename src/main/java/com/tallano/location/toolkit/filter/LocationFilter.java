package com.tallano.location.toolkit.filter;

import com.tallano.location.toolkit.model.LocationRecord;

/**
 * Two-stage location filter: input records are smoothed by a primary and a cascade Kalman filter
 * and validated against position jump, speed and acceleration limits.
 */
public class LocationFilter {
    /** Primary Kalman filter */
    private KalmanFilter primaryFilter;
    /** Cascade Kalman filter, applied to the input record after the primary filter accepted it */
    private KalmanFilter cascadeFilter;
    /** Speed smoother for the cascade stage */
    private SpeedSmoother speedSmoother;
    /** Smoothing factor for speed smoother */
    private double smoothingFactor;


    //Thresholds based QC
    /** Position jump, speed and acceleration limits for primary prediction */
    private ValidationLimits primaryLimits;
    /** Position jump, speed and acceleration limits for second level prediction */
    private ValidationLimits cascadeLimits;


    //Previous record data for primary prediction validation
    /** Last recorded timestamp for input track.*/
    private double lastTime;
    /** Last recorded speed for input track.*/
    private double lastSpeed;
    /** Last recorded latitude for input track.*/
    private double lastLat;
    /** Last recorded longitude for input track.*/
    private double lastLon;

    //Limits for additional accuracy validation
    /** Maximum ratio of instantaneous speed to smoothed speed */
    private double speedRatioLimit;
    /** Accuracy level above which location records are rejected.*/
    private double positionAccuracyLimit;
    /** A bit-mask of untrusted data sources.*/
    private int sourceMask;


    /**
     * Main constructor.
     *
     * @param [in] sFactor                Weight of the current speed in speed smoothing.
     * @param [in] sRatio                 Maximum speed value/smoothed speed ratio.
     * @param [in] acc                    accuracy level above which records are rejected
     * @param [in] sourceMask             untrusted data sources marked with set bits
     * @param [in] maxDistance            position jump limit for primary prediction
     * @param [in] maxSpeed               speed limit for primary prediction
     * @param [in] maxAcceleration        acceleration limit for primary prediction
     * @param [in] maxDistanceCascade     position jump limit for second level prediction
     * @param [in] maxSpeedCascade        speed limit for second level prediction
     * @param [in] maxAccelerationCascade acceleration limit for second level prediction
     * @param [in] k                      noise model parameter for primary filter
     * @param [in] r                      noise model parameter for primary filter
     * @param [in] headr                  noise model parameter for primary filter
     * @param [in] kCascade               noise model parameter for cascade filter
     * @param [in] rCascade               noise model parameter for cascade filter
     * @param [in] headrCascade           noise model parameter for cascade filter
     */

    public LocationFilter(double sFactor, double sRatio, double acc, int sourceMask,
            double maxDistance, double maxSpeed, double maxAcceleration,
            double maxDistanceCascade, double maxSpeedCascade, double maxAccelerationCascade,
            double k, double r, double headr,
            double kCascade, double rCascade, double headrCascade)
    {
        //Initialize parameters

        primaryLimits = new ValidationLimits(maxDistance, maxSpeed, maxAcceleration);
        cascadeLimits = new ValidationLimits(maxDistanceCascade, maxSpeedCascade, maxAccelerationCascade);

        NoiseModel primary_noise = new NoiseModel(k, r, headr);
        NoiseModel cascade_noise = new NoiseModel(kCascade, rCascade, headrCascade);


        primaryFilter = new KalmanFilter(primary_noise);
        cascadeFilter = new KalmanFilter(cascade_noise);
        smoothingFactor = sFactor;/**<  Weight of current speed in instant speed average calculation */
        speedSmoother = new SpeedSmoother(smoothingFactor, cascade_noise.maxTimeGap);
        speedRatioLimit = sRatio;/**<  Maximum speed value/instant speed average ratio */
        positionAccuracyLimit = acc;/**< Accuracy level at which filter drops */
        this.sourceMask = sourceMask;/**< untrusted data sources marked with set bits */
    }

    /**
     * Alternative constructor.
     *
     * @param [in] config                 predefined configuration
     * @param [in] acceptanceThreshold    accuracy level above which records are rejected
     * @param [in] sourceMask             untrusted data sources marked with set bits
     */
    public LocationFilter(FilterConfig config, double acceptanceThreshold, int sourceMask)
    {
        primaryLimits = config.primaryLimits;
        cascadeLimits = config.cascadeLimits;

        primaryFilter = new KalmanFilter(config.primaryNoise);
        cascadeFilter = new KalmanFilter(config.cascadeNoise);
        smoothingFactor = config.smoothingFactor;/**<  Weight of current speed in instant speed average calculation */
        speedRatioLimit = config.speedRatioLimit;/**<  Maximum instant speed / speed average ratio */
        speedSmoother = new SpeedSmoother(smoothingFactor, config.cascadeNoise.maxTimeGap);
        positionAccuracyLimit = acceptanceThreshold;/**< Accuracy level at which filter drops */
        this.sourceMask = sourceMask;/**< untrusted data sources marked with set bits */
    }

    public static double haversine_distance(double lat1,double long1,double lat2,double long2)
    {
        double Radius = 6371000;

        double r1=lat1*Math.PI/180.0;
        double r2=lat2*Math.PI/180.0;

        double dr1=(lat2-lat1)*Math.PI/180.0/2.0;
        double dr2=(long2-long1)*Math.PI/180.0/2.0;

        double sdr10=Math.sin(dr1);
        double sdr20=Math.sin(dr2);

        double a= sdr10 * sdr10 + Math.cos(r1) * Math.cos(r2)* sdr20 * sdr20;
        double c=2.0*Math.atan2(Math.sqrt(a), Math.sqrt(1.0-a));
        return Radius*c;
    }

    public void Reset()
    {
        lastTime = -1.0;/**< Epoch when previous record was processed */
        lastSpeed = 0;/**< Speed when  previous record was processed */
        lastLat = 0;/**< Latitude when previous record was processed */
        lastLon = 0;/**< Longitude when previous record was processed */

        primaryFilter.FilterReset();
        cascadeFilter.FilterReset();
        speedSmoother.Reset(smoothingFactor);
    }

    /**
     * Check if acceleration between location and the last recorded speed is valid.
     *
     * @param [in] location                     Record for check.
     * @param [in] prev_speed                   Speed from previous record (the stored last speed is used).
     * @param [in] prev_time                    Timestamp from previous record.
     * @param acceleration_limit                Maximum allowed acceleration value.
     * @return                                  Status code, logical value false indicates  unacceptable acceleration.
     */
    public boolean checkValidAcceleration(LocationRecord location, double prev_speed, double prev_time, double acceleration_limit)
    {
        double rec_time_diff = location.m_time - prev_time;
        if(rec_time_diff<1e-5)
            return false;

        double rec_avg_acceleration_abs = Math.abs((location.m_speed - lastSpeed)/rec_time_diff);
        return !(rec_avg_acceleration_abs >= acceleration_limit);

    }
    /*
     * Check that the distance between two records does not exceed the limit.
     * @param [in] record1                     Record for check.
     * @param [in] record2                     Record for check.
     * @param [in] maxDistance                 Position change limit (including correction error).
     * @return                                 Validation result.
     */
    public boolean checkValidEstimate(LocationRecord record1, LocationRecord record2, double maxDistance)
    {
        double distance = haversine_distance(record1.m_lat,record1.m_lon, record2.m_lat, record2.m_lon );
        return !(distance > maxDistance);
    }

    /**
     * Check if speed between the record and the previous position is valid.
     *
     * @param location                          Record for check.
     * @param prev_lat                          Latitude from previous record.
     * @param prev_lon                          Longitude from previous record.
     * @param prev_time                         Timestamp from previous record.
     * @param maxSpeedLimit                     Maximum allowed speed value.
     * @return                                  Status code.
     */
    public boolean checkValidMeasurement(LocationRecord location, double prev_lat, double prev_lon, double prev_time, double maxSpeedLimit)
    {
        double rec_time_diff = location.m_time - prev_time;
        if(rec_time_diff<1e-5)
            return false;

        double distance = haversine_distance(location.m_lat, location.m_lon,prev_lat, prev_lon );
        double rec_speed_abs = distance/rec_time_diff;

        return !(rec_speed_abs >= maxSpeedLimit);
    }

    /**
     * Process location record, using multi-stage validation and correction.
     *
     * @param location                          Record for processing.
     * @return                                  Output record.
     */
    public LocationRecord processLocationRecord(LocationRecord location)
    {
        LocationRecord output_location;
        if(!location.isValid(1) || !location.isValid(2)
                || !location.isValid(32) || !location.isValid(16))
        {
            //error 2: invalid data, fields 256: invalid record
            output_location = new LocationRecord();
            output_location.m_error = 2;
            output_location.m_validFields = 256;
            return output_location;
        }

        //Measurement validation - check for ridiculous measurement
        if(lastTime > 0 && !checkValidMeasurement(location, lastLat, lastLon, lastTime, primaryLimits.maxSpeed))
        {
            //error 8: invalid speed
            output_location = new LocationRecord();
            output_location.m_error = 8;
            output_location.m_validFields = 256;
            return output_location;
        }
        //Primary prediction
        LocationRecord low_pass_filter_result = primaryFilter.ProcesRecord(location, positionAccuracyLimit, sourceMask);
        //check primary filter success
        boolean filtering_error = low_pass_filter_result.isValid(256);
        if(filtering_error && low_pass_filter_result.m_error != 0)
        {
            return low_pass_filter_result;
        }

        if(Math.abs(low_pass_filter_result.m_speed) > primaryLimits.maxSpeed)
        {
            low_pass_filter_result.m_error = 8;
            low_pass_filter_result.m_validFields |=  256;
            return low_pass_filter_result;
        }

        //Estimate validation
        if(!checkValidEstimate(location, low_pass_filter_result, primaryLimits.maxDistance))//- check for ridiculous correction
        {
            low_pass_filter_result.m_error = 8;
            low_pass_filter_result.m_validFields |=  256;
            return low_pass_filter_result;
        }

        //Acceleration validation
        if(lastTime > 0 &&
                !checkValidAcceleration(low_pass_filter_result, lastSpeed, lastTime, primaryLimits.maxAcceleration))
        {
            low_pass_filter_result.m_error = 8;
            low_pass_filter_result.m_validFields |=  256;
            return low_pass_filter_result;
        }

        //...Next filter is applied to the same input record
        output_location = cascadeFilter.ProcesRecord(location, positionAccuracyLimit, sourceMask);
        //check Kalman filter success
        filtering_error = output_location.isValid(256);
        if(filtering_error && output_location.m_error != 0)
        {
            return output_location;
        }

        //Speed validation
        if(Math.abs(output_location.m_speed) > cascadeLimits.maxSpeed)
        {
            output_location.m_error = 8;
            output_location.m_validFields |=  256;
            return output_location;
        }

        //Speed fraction test

        double current_speed_abs = Math.abs(output_location.m_speed);
        double avg_speed = speedSmoother.Update(output_location.m_speed, output_location.m_time);

        if(current_speed_abs > (Math.abs(avg_speed)*speedRatioLimit))
        {
            output_location.m_error = 8;
            output_location.m_validFields |=  256;
            return output_location;
        }

        //Estimate validation - check for ridiculous correction
        if(!checkValidEstimate(location, output_location, cascadeLimits.maxDistance))
        {
            output_location.m_error = 8;
            output_location.m_validFields |=  256;
            return output_location;
        }
        lastTime = output_location.m_time;
        lastSpeed = output_location.m_speed;
        lastLat = output_location.m_lat;
        lastLon = output_location.m_lon;

        return output_location;
    }

    /**
     * Set cascade filter parameters and reinitialize speed smoother accordingly
     *
     * @param [in] acc                                          Accuracy limit for records
     * @param [in] sourceMask                                   Mask indicating invalid record sources
     * @param [in] sFactor                                      Smoothing factor
     * @param [in] sRatio                                       Ratio of instantaneous speed to smoothed speed limit
     */
    public void setCascadeFilterParams(double acc, int sourceMask, double sFactor, double sRatio)
    {
        positionAccuracyLimit = acc;
        this.sourceMask = sourceMask;
        smoothingFactor = sFactor;/**<  Weight of current speed in instant speed average calculation */
        speedRatioLimit = sRatio;/**<  Maximum instant speed / speed average ratio */

        NoiseModel cascade_noise = cascadeFilter.getFilterParameters();
        speedSmoother = new SpeedSmoother(smoothingFactor, cascade_noise.maxTimeGap);
    }

}
