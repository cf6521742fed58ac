/*
 * Holds the parts of an address as immutable strings, built through a mutable nested builder whose
 * setters return the builder for chaining. build joins prefix, city, district, town, landmark,
 * suffix and postfix into fullAddress, skipping null parts and repeated district or town names,
 * then copies every builder field into a new LocationParams. Province and street number are
 * carried along but never joined into the full address.
 */
package location.client;

public final class LocationParams {

    /** 地址结果前缀 */
    public final String prefix;

    /** 省信息 */
    public final String province;

    /** 市信息 */
    public final String city;

    /** 区县信息 */
    public final String district;

    /** 街道信息 */
    public final String streetNumber;

    /** 乡镇信息 */
    public final String town;

    /** 地址结果后缀 */
    public final String suffix;

    /** 地址描述后缀 */
    public final String postfix;

    /** 完整地址 */
    public final String fullAddress;

    /** 地址描述 */
    public final String description;

	/**
	 * Set only through the builder, where it is joined into the full address right after the town.
	 */
	public final String landmark;

    /**
     * Private, so instances come only from LocationParamsBuilder.build, which computes fullAddress
     * before calling it.
     */
    private LocationParams(final LocationParamsBuilder builder) {
        this.prefix = builder.prefix;
        this.province = builder.province;
        this.city = builder.city;
        this.district = builder.district;
        this.streetNumber = builder.streetNumber;
        this.town = builder.town;
        this.suffix = builder.suffix;
        this.postfix = builder.postfix;
        this.fullAddress = builder.fullAddress;
        this.description = builder.description;
        this.landmark = builder.landmark;
    }

    /**
     * Fields are public and may also be set directly; fullAddress has no setter and is normally
     * filled in by build.
     */
    public static class LocationParamsBuilder {

        /** 地址结果前缀 */
        public String prefix = null;

        /** 省信息 */
        public String province = null;

        /** 市信息 */
        public String city = null;

        /** 区县信息 */
        public String district = null;

        /** 街道信息 */
        public String streetNumber = null;

        /** 乡镇信息 */
        public String town = null;

        /** 地址结果后缀 */
        public String suffix = null;

        /** 地址描述后缀 */
        public String postfix = null;

        /** 完整地址 */
        public String fullAddress = null;

        /** 地址描述 */
        public String description = null;

        /**
         * Unlike the other builder fields it has no explicit initializer, but as an object field
         * it still starts as null.
         */
        public String landmark;

        public LocationParamsBuilder setSuffix(String suffix) {
            this.suffix = suffix;
            return this;
        }

        public LocationParamsBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public LocationParams build() {
            // Example: city CityA, district CityA, town TownB, landmark Park and nothing else
            // gives CityATownBPark, because the district repeats the city and is skipped.
            StringBuffer addressTempBuffer = new StringBuffer();
            if (prefix != null) addressTempBuffer.append(prefix);
            if (city != null) addressTempBuffer.append(city);
            // 直辖市的city和district一样，只取其中一个
            if (city != null && district != null
                    && !city.equals(district))
                addressTempBuffer.append(district);
            // The town is compared with the district even when the district was not joined; with
            // city null and district and town both X, neither part appears.
            if (town != null) {
                // 与区一样时，不拼接
                if (district != null) {
                    if (!district.equals(town))
                        addressTempBuffer.append(town);
                } else {
                    addressTempBuffer.append(town);
                }
            }
            if (landmark != null) {
                addressTempBuffer.append(landmark);
            }
            if (suffix != null) addressTempBuffer.append(suffix);
            if (postfix != null) addressTempBuffer.append(postfix);

            // An empty join leaves fullAddress unchanged, null unless it was set on the builder's
            // public field; a non-empty join overwrites it.
            if (addressTempBuffer.length() > 0) {
                fullAddress = addressTempBuffer.toString();
            }
            // The builder keeps the computed fullAddress, so reusing it after changing parts
            // recomputes and replaces that value on the next build.
            return new LocationParams(this);
        }

        public LocationParamsBuilder setDistrict(String district) {
            this.district = district;
            return this;
        }

        public LocationParamsBuilder setStreetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public LocationParamsBuilder setProvince(String province) {
            this.province = province;
            return this;
        }

        public LocationParamsBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public LocationParamsBuilder setTown(String town) {
            this.town = town;
            return this;
        }

        public LocationParamsBuilder setCity(String city) {
            this.city = city;
            return this;
        }

        public LocationParamsBuilder setPostfix(String postfix) {
            this.postfix = postfix;
            return this;
        }

        public LocationParamsBuilder setLandmark(String landmark) {
            this.landmark = landmark;
            return this;
        }
    }

}
