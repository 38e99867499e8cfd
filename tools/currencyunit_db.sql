-- Source of src/main/assets/databases/currencyunit.db: sqlite3 src/main/assets/databases/currencyunit.db < tools/currencyunit_db.sql
PRAGMA user_version = 1;
PRAGMA foreign_keys=OFF;
BEGIN TRANSACTION;
CREATE TABLE android_metadata (locale TEXT DEFAULT 'zh_CN');
INSERT INTO android_metadata VALUES('zh_CN');
CREATE TABLE currencyunit (Currency INTEGER PRIMARY KEY, CurrencyUnit TEXT NOT NULL);
INSERT INTO currencyunit VALUES(1,'人民币');
INSERT INTO currencyunit VALUES(2,'美元');
INSERT INTO currencyunit VALUES(4,'欧元');
INSERT INTO currencyunit VALUES(11,'日元');
COMMIT;
