-- Source of src/main/assets/databases/address.db: sqlite3 src/main/assets/databases/address.db < tools/address_db.sql
PRAGMA user_version = 1;
PRAGMA foreign_keys=OFF;
BEGIN TRANSACTION;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'zh_CN');
INSERT INTO android_metadata VALUES('zh_CN');
CREATE TABLE address (
    id INTEGER PRIMARY KEY,
    levelid INTEGER NOT NULL,
    provincecode TEXT, provincename TEXT,
    citycode TEXT, cityname TEXT,
    areacode TEXT, areaname TEXT
);
INSERT INTO address VALUES(1,1,'110000','北京市',NULL,NULL,NULL,NULL);
INSERT INTO address VALUES(2,2,'110000','北京市','110100','北京市',NULL,NULL);
INSERT INTO address VALUES(3,3,'110000','北京市','110100','北京市','110101','东城区');
INSERT INTO address VALUES(4,3,'110000','北京市','110100','北京市','110105','朝阳区');
INSERT INTO address VALUES(5,3,'110000','北京市','110100','北京市','110108','海淀区');
INSERT INTO address VALUES(6,1,'310000','上海市',NULL,NULL,NULL,NULL);
INSERT INTO address VALUES(7,2,'310000','上海市','310100','上海市',NULL,NULL);
INSERT INTO address VALUES(8,3,'310000','上海市','310100','上海市','310101','黄浦区');
INSERT INTO address VALUES(9,3,'310000','上海市','310100','上海市','310115','浦东新区');
INSERT INTO address VALUES(10,1,'330000','浙江省',NULL,NULL,NULL,NULL);
INSERT INTO address VALUES(11,2,'330000','浙江省','330100','杭州市',NULL,NULL);
INSERT INTO address VALUES(12,3,'330000','浙江省','330100','杭州市','330106','西湖区');
INSERT INTO address VALUES(13,3,'330000','浙江省','330100','杭州市','330108','滨江区');
INSERT INTO address VALUES(14,1,'440000','广东省',NULL,NULL,NULL,NULL);
INSERT INTO address VALUES(15,2,'440000','广东省','440100','广州市',NULL,NULL);
INSERT INTO address VALUES(16,3,'440000','广东省','440100','广州市','440104','越秀区');
INSERT INTO address VALUES(17,3,'440000','广东省','440100','广州市','440106','天河区');
INSERT INTO address VALUES(18,2,'440000','广东省','440300','深圳市',NULL,NULL);
INSERT INTO address VALUES(19,3,'440000','广东省','440300','深圳市','440304','福田区');
INSERT INTO address VALUES(20,3,'440000','广东省','440300','深圳市','440305','南山区');
COMMIT;
