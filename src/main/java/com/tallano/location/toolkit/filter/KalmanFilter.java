package com.tallano.location.toolkit.filter;

import com.tallano.location.toolkit.model.LocationRecord;

/**
 * Kalman filter for location
 */
public class KalmanFilter {
    /** Kalman filter prediction model */
    private NoiseModel noiseModel;

    //filtering
    /** Last recorded epoch */
    private double lastTime = -1;
    /** Filter state after prediction: [phi, lambda, v_phi, v_lambda]*/
    private double[] predictedState = new double[4];
    /** Filter state corrected with measurement data [phi, lambda, v_phi, v_lambda]*/
    private double[] state = new double[4];
    /** Filter covariance matrix after prediction */
    private double[] predictedCovariance = new double[10];
    /** Filter covariance matrix corrected with measurement data*/
    private double[] covariance = new double[10];


    /**
     *  Constructor creating its own noise model.
     *
     * @param [in] k                Noise model parameter.
     * @param [in] r                Noise model parameter.
     * @param [in] heading          Noise model parameter.
     */
    public KalmanFilter(double k, double r, double heading)
    {
        FilterReset();
        noiseModel = new NoiseModel(k, r, heading);
    }

    /**
     * Alternative constructor using existent model.
     *
     * @param [in] model                Noise model for filter.
     */
    public KalmanFilter(NoiseModel model)
    {
        FilterReset();
        noiseModel = model;
    }

    /**
     * Reset internal filter data.
     *
     */
    public void FilterReset()
    {
        lastTime = -1;
        for(int i=0; i<4; i++)
        {
            predictedState[i] = 0;
            state[i] = 0;
        }

        for(int i=0; i<10; i++)
        {
            predictedCovariance[i] = 0;
            covariance[i] = 0;
        }
    }

    /**
     * Predict state for target time.
     *
     * @param [in] _time                Target timestamp.
     * @param [in] _phi                 Latitude, used for prediction.
     * @param [in] _alt                 Altitude, used for prediction.
     * @return                          Predicted LocationRecord.
     */
    public LocationRecord Predict(double _time, double _phi, double _alt)
    {
        LocationRecord location = new LocationRecord();
        double dT = _time - lastTime;
        if (dT <= 0)
        {
            location.m_error = 2;
            location.m_validFields = 256;
            return location;
        }

        double cdT2 = dT * dT;
        double cdT3 = cdT2 * dT;
        double cdT4 = cdT3 * dT;


        double Mgps = getM(_phi) + _alt;
        double Ngps = (getN(_phi) + _alt) * Math.cos(_phi);

        double k = noiseModel.accelerationNoise;
        double noisePower = k * k;

        //...state prediction:
        predictedState[0] = state[0] + dT*state[2] / Mgps;
        predictedState[1] = state[1] + dT*state[3] / Ngps;
        predictedState[2] = state[2];
        predictedState[3] = state[3];

        //...covariance prediction (symmetric matrix stored as 10 elements)
        predictedCovariance[0] = covariance[0] + dT*covariance[2] + (covariance[2] + dT*covariance[7])*dT;
        predictedCovariance[1] = covariance[1] + dT*covariance[5] + (covariance[3] + dT*covariance[8])*dT;
        predictedCovariance[2] = covariance[2] + dT*covariance[7];
        predictedCovariance[3] = covariance[3] + dT*covariance[8];
        predictedCovariance[4] = covariance[4] + dT*covariance[6] + (covariance[6] + dT*covariance[9])*dT;
        predictedCovariance[5] = covariance[5] + dT*covariance[8];
        predictedCovariance[6] = covariance[6] + dT*covariance[9];
        predictedCovariance[7] = covariance[7];
        predictedCovariance[8] = covariance[8];
        predictedCovariance[9] = covariance[9];

        //...process noise
        double posNoise = cdT4*noisePower/4.0;
        predictedCovariance[0] += posNoise;
        double crossNoise = cdT3*noisePower/2.0;
        predictedCovariance[2] += crossNoise;
        predictedCovariance[4] += posNoise;
        predictedCovariance[6] += crossNoise;
        double speedNoise = noisePower*cdT2;
        predictedCovariance[7] += speedNoise;
        predictedCovariance[9] += speedNoise;

        return ConvertStateToLocation(1, _time);
    }

    /**
     * Perform correction step of Kalman filter with measurement data.
     *
     * @param [in] measurement                      Measurement record.
     * @param [in] phi                              Latitude value.
     * @param [in] h                                Elevation level.
     * @return                                      Corrected LocationRecord.
     */
    public LocationRecord Correction(LocationRecord measurement, double phi, double h)
    {
        double Mgps = getM(phi) + h;
        double Ngps = (getN(phi) + h) * Math.cos(phi);

        //Measurement matrix
        //H = {{ 1 0 0 0 }, {0 1 0 0}}
        //G = C*H'/(H*C*H' + M)

        //Measurement covariation matrix
        double sd = measurement.m_pos_acc*0.707107;
        double M1 = sd*sd;

        //P = H*C*H' + M, 2x2, normalized by its first element
        double p00 = predictedCovariance[0] + M1;
        double norm = 1.0/p00;
        double pCov[] = new double[3];
        pCov[0] = p00*norm;
        pCov[1] = predictedCovariance[1]*norm;
        pCov[2] = (predictedCovariance[4] + M1)*norm;

        // second matrix inversion
        double d = pCov[0]*pCov[2]-pCov[1]*pCov[1];
        if(d < 1e-7)
        {
            //error 4: numerical issue
            LocationRecord output_location = new LocationRecord();
            output_location.m_error = 4;
            output_location.m_validFields = 256;
            return output_location;
        }

        //P^-1
        double scale = norm/d;
        double u[] = new double[3];
        u[0] = pCov[2]*scale;
        u[1] = -scale*pCov[1];
        u[2] = scale*pCov[0];

        //4x2 Gain matrix
        double g[] = new double[8];
        g[0] = predictedCovariance[0]*u[0] + predictedCovariance[1]*u[1];
        g[1] = predictedCovariance[0]*u[1] + predictedCovariance[1]*u[2];

        g[2] = predictedCovariance[1]*u[0] + predictedCovariance[4]*u[1];
        g[3] = predictedCovariance[1]*u[1] + predictedCovariance[4]*u[2];

        g[4] = predictedCovariance[2]*u[0] + predictedCovariance[5]*u[1];
        g[5] = predictedCovariance[2]*u[1] + predictedCovariance[5]*u[2];

        g[6] = predictedCovariance[3]*u[0] + predictedCovariance[6]*u[1];
        g[7] = predictedCovariance[3]*u[1] + predictedCovariance[6]*u[2];

        //Innovation in metres
        double m_lat = measurement.m_lat*0.017453292519943295;
        double m_lon = measurement.m_lon*0.017453292519943295;

        double dlat = (m_lat - predictedState[0])*Mgps;
        double dlon = (m_lon - predictedState[1])*Ngps;

        //Set state
        state[0] = predictedState[0] + (g[0]*dlat + g[1]*dlon)/(Mgps);//lat, lon
        state[1] = predictedState[1] + (g[2]*dlat + g[3]*dlon)/(Ngps);
        state[2] = predictedState[2] + g[4]*dlat + g[5]*dlon;//v lat, lon
        state[3] = predictedState[3] + g[6]*dlat + g[7]*dlon;

        //Update state covariance: C = (I-G*H)*pred_Cov
        covariance[0] = predictedCovariance[0] - (g[0]*predictedCovariance[0] + g[1]*predictedCovariance[1]);
        covariance[1] = predictedCovariance[1] - (g[0]*predictedCovariance[1] + g[1]*predictedCovariance[4]);
        covariance[2] = predictedCovariance[2] - (g[0]*predictedCovariance[2] + g[1]*predictedCovariance[5]);
        covariance[3] = predictedCovariance[3] - (g[0]*predictedCovariance[3] + g[1]*predictedCovariance[6]);

        covariance[4] = predictedCovariance[4] - (g[2]*predictedCovariance[1] + g[3]*predictedCovariance[4]);
        covariance[5] = predictedCovariance[5] - (g[2]*predictedCovariance[2] + g[3]*predictedCovariance[5]);
        covariance[6] = predictedCovariance[6] - (g[2]*predictedCovariance[3] + g[3]*predictedCovariance[6]);

        covariance[7] = predictedCovariance[7] - (g[4]*predictedCovariance[2] + g[5]*predictedCovariance[5]);
        covariance[8] = predictedCovariance[8] - (g[4]*predictedCovariance[3] + g[5]*predictedCovariance[6]);

        covariance[9] = predictedCovariance[9] - (g[6]*predictedCovariance[3] + g[7]*predictedCovariance[6]);

        lastTime = measurement.m_time;

        return ConvertStateToLocation(2, lastTime);
    }

    /**
     * Process the location record through KF step: make forward prediction to the record date and run correction stage.
     *
     * @param [in] new_record                           Record to process through filter cycle.
     * @param [in] pos_acc                              Accuracy limit. Records with worse accuracy are rejected.
     * @param [in] srcMask                              Source mask, marking the sources which are considered unreliable.
     * @return                                          Filtered record.
     */
    public LocationRecord ProcesRecord(LocationRecord new_record, double pos_acc, int srcMask)
    {
        LocationRecord predicted_record;

        //8: source field is valid
        if (new_record.isValid(8) &&
            (new_record.m_src & srcMask) != 0)
        {
            predicted_record = new LocationRecord();
            predicted_record.m_error = 2;
            predicted_record.m_validFields = 256;
            return predicted_record;
        }

        if(!new_record.isValid(1) || !new_record.isValid(2)
                || !new_record.isValid(32) || !new_record.isValid(16))
        {
            predicted_record = new LocationRecord();
            predicted_record.m_error = 2;
            predicted_record.m_validFields = 256;
            return predicted_record;
        }

        //16: accuracy field is valid
        if (new_record.isValid(16) && new_record.m_pos_acc > pos_acc)
        {
            predicted_record = new LocationRecord();
            predicted_record.m_error = 2;
            predicted_record.m_validFields = 256;
            return predicted_record;
        }

        double sd = new_record.m_pos_acc*0.707107;
        //measurement covariance
        double pos_cov = sd*sd;

        //initial speed covariance
        double user_cov = noiseModel.speedNoise*noiseModel.speedNoise;
        double dT = 0;

        //Validation steps: process sequentially

        if(lastTime >= 0)
        {
            dT = new_record.m_time - lastTime;
        }
        if(dT < 0)
        {
            predicted_record = new LocationRecord();
            predicted_record.m_error = 2;
            predicted_record.m_validFields = 256;
            return predicted_record;
        }


        if (lastTime < 0 || dT > noiseModel.maxTimeGap)//no measurements yet OR time interval is too large - full reset
        {
            FilterReset();

            state[0] =  new_record.m_lat*0.017453292519943295;
            state[1] =  new_record.m_lon*0.017453292519943295;
            state[2] = 0;
            state[3] = 0;

            covariance[0] = pos_cov;
            covariance[1] = 0;
            covariance[2] = 0;
            covariance[3] = 0;

            covariance[4] = pos_cov;
            covariance[5] = 0;
            covariance[6] = 0;

            covariance[7] = user_cov;
            covariance[8] = 0;

            covariance[9] = user_cov;

            lastTime = new_record.m_time;
            predicted_record = ConvertStateToLocation(2, lastTime);
            predicted_record.m_reset_flag = true;
            //0x200: filter was reset
            predicted_record.m_validFields |= 0x200;

            //4: altitude field is valid
            if (new_record.isValid(4))
            {
                predicted_record.m_alt = new_record.m_alt;
                predicted_record.m_validFields |= 4;
            }

            return predicted_record;
        }

        //0...forward prediction to the record time
        predicted_record = Predict(new_record.m_time, state[0], (new_record.isValid(4)? new_record.m_alt : 0));
        if (predicted_record.m_error != 0)
        {
            return predicted_record;
        }

        //1...perform correction step for new measurement, update state and covariance
        predicted_record = Correction(new_record, state[0], (new_record.isValid(4)? new_record.m_alt : 0));

        if (new_record.isValid(4))
        {
            predicted_record.m_alt = new_record.m_alt;
            predicted_record.m_validFields |= 4;
        }

        return predicted_record;
    }

    /**
     * Getter for the noise model.
     * */
    public NoiseModel getFilterParameters()
    {
        return noiseModel;
    }

    /**
     * Convert current filter state into LocationRecord.
     *
     * @param [in] source_id                        1 for predicted state, otherwise corrected state.
     * @param [in] _time                            Current epoch.
     * @return                                      Produced LocationRecord.
     */
    public LocationRecord ConvertStateToLocation(int source_id, double _time)
    {
        LocationRecord output_location = new LocationRecord();

        //state in radians, converted to degrees
        double st[] = new double[6];

        if(source_id == 1)
        {
            st[0] = predictedState[0];
            st[1] = predictedState[1];

            st[2] = predictedState[2];
            st[3] = predictedState[3];

            st[4] = predictedCovariance[0];
            st[5] = predictedCovariance[4];
        }else
        {
            st[0] = state[0];
            st[1] = state[1];

            st[2] = state[2];
            st[3] = state[3];

            st[4] = covariance[0];
            st[5] = covariance[4];
        }
        output_location.m_time = _time;

        output_location.m_lat = st[0]/0.017453292519943295;
        output_location.m_lon = st[1]/0.017453292519943295;

        float heading = (float)(Math.atan2(st[3],st[2])/0.017453292519943295);
        output_location.m_heading = heading;
        if(heading < 0)
            output_location.m_heading = (float)(heading + 360.0);

        //v^2 = v_x^2 + v_y^2
        output_location.m_speed = (float)Math.sqrt(st[2]*st[2] + st[3]*st[3]);
        output_location.m_pos_acc = (float)Math.sqrt(Math.sqrt(st[4])*Math.sqrt(st[4]) + Math.sqrt(st[5])*Math.sqrt(st[5]));
        output_location.m_src = 16;
        output_location.m_error = 0;
        output_location.m_validFields = 507;

        return output_location;
    }

    //WGS84 ellipsoid parameters
    //Return meridian curve radius at given latitude
    public double getM(double phi)
    {
        double e1 = 0.081819190842622;
        double m_a = 6378137.0;

        //1 - e1 ^ 2
        double e1_2 = 1.0 - Math.pow(e1, 2.0);

        return (e1_2 * m_a)/Math.pow(1.0 - Math.pow(Math.sin(phi)*e1, 2.0), 1.5);

    }


    //WGS84 ellipsoid parameters
    //Return normal to curve meridian at given latitude
    public double getN(double phi)
    {
        double e1 = 0.081819190842622;
        double m_a = 6378137.0;

        return (m_a)/Math.pow(1.0 - Math.pow(Math.sin(phi)*e1, 2.0), 0.5);

    }
}
